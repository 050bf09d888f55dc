/*
 * On the game thread, registers a StoreListener wrapping a BillingTask, then posts the purchase
 * dialog for the current selectedIndex to the UI thread.
 */
package app.screens;

import com.valberia.billing.StoreListener;
import com.valberia.icebreaker2.GameApp;

import game.ShopManager;

final class StoreOpenTask implements Runnable {
private ShopStoreTask task;


	StoreOpenTask(ShopStoreTask task_) {
		task = task_;
	}

	public final void run()
	{
		StoreListener listener = new StoreListener(new BillingTask(task.owner), null, null);
		// Set before the dialog is posted; StoreScreen.onHide clears it again.
		ShopManager.instance.setPurchaseListener(listener);
		// call purchase on UI thread
		GameApp.instance.runOnUiThread(new BillingPurchaseTask(task.owner,task.owner.selectedIndex));
	}
}
