/*
 * Forwards billing callbacks to the shared ShopManager. A purchase that is completed and passes
 * verification unlocks its product, and the billing-support answer sets a pending dialog value.
 */
package com.valberia.billing;

import android.app.Activity;

import game.ShopManager;

public final class BillingObserver extends PurchaseObserver {
	public BillingObserver(final Activity activity) {
		super(activity);
	}

	@Override
	public final void handlePurchase(final Purchase purchase) {
		// Canceled and refunded purchases fall through here and change nothing.
		if (purchase.purchaseState == PurchaseState.PURCHASED) {
			if (ShopManager.instance.verifyPurchase(purchase)) {
				ShopManager.instance.onProductPurchased(purchase.productId);
			}
		}
	}

	@Override
	public final void handleBillingSupported(final boolean supported) {
		if (supported) {
			ShopManager.instance.setPendingDialog(1);
		} else {
			ShopManager.instance.setPendingDialog(0);
		}
	}
}
