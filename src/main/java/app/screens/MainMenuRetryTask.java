/*
 * Retry button action of MainMenuScreen: queues a MenuBackgroundTask wrapping this task on the
 * game thread.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

final class MainMenuRetryTask implements Runnable {
final MainMenuScreen owner;


	MainMenuRetryTask(MainMenuScreen owner_)
	{
		owner = owner_;
	}

	@Override
    public final void run()
    {
        GameApp.instance.runOnGameThread(new MenuBackgroundTask(this));

    }
}
