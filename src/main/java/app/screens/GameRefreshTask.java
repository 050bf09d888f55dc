/*
 * Detaches the owner screen of a NextLevelTask, then calls retryLevel on that screen's app, cast
 * to LevelScreen.
 */
package app.screens;

import game2.LevelScreen;

final class GameRefreshTask implements Runnable {
	private NextLevelTask task;

	GameRefreshTask(NextLevelTask task_) {
		task=task_;
	}

    public final void run()
    {
        task.owner.onDetach();
        ((LevelScreen)task.owner.app).retryLevel();
    }
}
