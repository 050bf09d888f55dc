/*
 * Detaches the owner screen of a PushSceneTask, then stops that screen's app.
 */
package app.screens;

final class LevelStartTask implements Runnable {
private PushSceneTask task;


	LevelStartTask(PushSceneTask task_) {
		task = task_;
	}

	@Override
    public final void run()
    {
        task.owner.onDetach();

        task.owner.app.stop();
    }
}
