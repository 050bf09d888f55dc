/*
 * Resume button action of MainMenuScreen: queues a ResumeTask wrapping this task on the game
 * thread.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

final class MainMenuHelpTask implements Runnable {
final MainMenuScreen owner;


	MainMenuHelpTask(MainMenuScreen owner_)
	{
		owner = owner_;
	}

    public final void run()
    {    	 
        GameApp.instance.runOnGameThread(new ResumeTask(this));
        
    }
}
