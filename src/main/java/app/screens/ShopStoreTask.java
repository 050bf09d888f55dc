/*
 * Buy button action of StoreScreen: queues a StoreOpenTask on the game thread, which starts the
 * purchase for the selected option.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

final class ShopStoreTask implements Runnable {
final StoreScreen owner;


	ShopStoreTask(StoreScreen owner_)
	{
		owner = owner_;
	}

    /**
     * button pressed, launch purchase
     */
    public final void run() 
    {
        GameApp.instance.runOnGameThread(new StoreOpenTask(this));
    }
}
