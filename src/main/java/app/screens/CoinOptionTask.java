/*
 * Handles a tap on one coin option in the store. It records the choice, moves the highlight onto
 * the option, installs a purchase listener, and posts the purchase to the UI thread.
 */
package app.screens;

import com.valberia.billing.StoreListener;
import com.valberia.icebreaker2.GameApp;

import game.ShopManager;

final class CoinOptionTask implements Runnable {
private StoreScreen owner;
private final int index;

    CoinOptionTask(StoreScreen owner_, int index_)
    {
        owner = owner_;
        index = index_;
    }

    public final void run()
    {
    	owner.selectedIndex = this.index;  // the selected option!

    	// move the highlight onto the selected option
    	float delta = 4*GameApp.scale;
    	// The highlight sits 4 scaled units up and left of the option's corner, so it frames the
    	// option.
    	owner.highlight.setPosition(
				owner.optionButtons[this.index].getX() - delta, 
				owner.optionButtons[this.index].getY() - delta);

    	// The listener is registered before the purchase dialog is posted to the UI thread.
    	StoreListener listener = new StoreListener(new BillingTask(owner), null, null);
    	// Set before posting, so the listener is in place when a purchase result arrives.
    	ShopManager.instance.setPurchaseListener(listener);

		GameApp.instance.runOnUiThread(new BillingPurchaseTask(owner, index));
    }
}
