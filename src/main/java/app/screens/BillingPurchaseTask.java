package app.screens;

import game.ShopManager;

final class BillingPurchaseTask implements Runnable {
private StoreScreen owner;
private final int index;

	BillingPurchaseTask(StoreScreen owner_, int index_)
	{
		owner = owner_;
		index = index_;
	}

	/**
     * launch the purchase dialog for the selected option
     */
	@Override
	public final void run() 
	{
		// Both callers post this to the UI thread. The index is an option position from 0 to 5.
		ShopManager.instance.showPurchaseDialog(index);
	}          	

}
