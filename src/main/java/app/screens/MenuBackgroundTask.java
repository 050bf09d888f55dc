/*
 * Runs after the menu's retry button: detaches the menu, then calls retryLevel on its app, which
 * must be a LevelScreen or the cast throws.
 */
package app.screens;

import game2.LevelScreen;

final class MenuBackgroundTask implements Runnable {
private MainMenuRetryTask task;


	MenuBackgroundTask(MainMenuRetryTask task_) {
		task = task_;
	}
	
	@Override
    public final void run()
    {
        task.owner.onDetach();

        // entering into game level
        ((LevelScreen)task.owner.app).retryLevel();
    }
}
