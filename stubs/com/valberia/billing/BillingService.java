/*
 * Stand-in for the market's in-app billing service, which cannot be had: billing is never
 * supported, so no purchase is ever made or reported through it.
 */
package com.valberia.billing;

public final class BillingService {
	private final PurchaseObserver observer;

	public BillingService(final PurchaseObserver observer) {
		this.observer = observer;
	}

	/** Tells the observer whether billing is supported: never. */
	public void checkBillingSupported() {
		observer.handleBillingSupported(false);
	}

	/** Asks for a purchase; false, as the service cannot be reached. */
	public boolean requestPurchase(final String productId) {
		return false;
	}
}
