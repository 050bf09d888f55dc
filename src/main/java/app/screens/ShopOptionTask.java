/*
 * Cancel button action of StoreScreen: queues a ShowDialogTask wrapping this task on the game
 * thread.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

final class ShopOptionTask implements Runnable {
final StoreScreen owner;


	ShopOptionTask(StoreScreen owner_)
	{
		owner = owner_;
	}

    public final void run() 
    {
        GameApp.instance.runOnGameThread(new ShowDialogTask(this));
    }
}
