/*
 * Quit button action of MainMenuScreen: queues a MenuRefreshTask wrapping this task on the game
 * thread.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

final class MainMenuStartTask implements Runnable {
final MainMenuScreen owner;


	MainMenuStartTask(MainMenuScreen owner_)
	{
		owner = owner_;
	}

    @Override
    public final void run()
    {
        GameApp.instance.runOnGameThread(new MenuRefreshTask(this));
        
    }
}
