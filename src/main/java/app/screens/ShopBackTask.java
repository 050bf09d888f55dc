/*
 * Back-key action of StoreScreen: detaches the store, then stops its app.
 */
package app.screens;

final class ShopBackTask implements Runnable {
private StoreScreen owner;


	ShopBackTask(StoreScreen owner_)
	{
		owner = owner_;
	}

    public final void run()
    {
        owner.onDetach();

        owner.app.stop();
    }
}
