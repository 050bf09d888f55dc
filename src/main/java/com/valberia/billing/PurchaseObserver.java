/*
 * Abstract callback for the billing service's answers; subclasses get the activity through the
 * constructor, so they can act on the UI when support or a purchase is reported.
 */
package com.valberia.billing;

import android.app.Activity;

/**
 * Hears the billing service's answers: whether billing is supported, and each purchase it
 * reports.
 */
public abstract class PurchaseObserver {
	protected final Activity activity;

	public PurchaseObserver(final Activity activity) {
		this.activity = activity;
	}

	public abstract void handlePurchase(Purchase purchase);

	public abstract void handleBillingSupported(boolean supported);
}
