/*
 * Close button action of StoreScreen: queues a HideTask wrapping this task on the game thread.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

final class ShareTask implements Runnable {
final StoreScreen owner;


	ShareTask(StoreScreen owner_)
	{
		owner = owner_;
	}

    public final void run() 
    {
        GameApp.instance.runOnGameThread(new HideTask(this));        
    }
}
