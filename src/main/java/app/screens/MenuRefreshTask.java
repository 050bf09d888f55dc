/*
 * Quit path from the menu: detaches the menu, then resumes and detaches its app, in the same order
 * as LevelResetTask.
 */
package app.screens;

final class MenuRefreshTask implements Runnable {
private MainMenuStartTask task;


	MenuRefreshTask(MainMenuStartTask task_) {
		task = task_;
	}

    public final void run()
    {
        task.owner.onDetach();          
        task.owner.app.resume();
        
        task.owner.app.detach();
        
    }
}
