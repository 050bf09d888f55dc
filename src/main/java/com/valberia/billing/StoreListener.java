/*
 * Wraps the one callback that a purchase triggers; ShopManager.onProductPurchased calls purchased
 * after it adds the coins.
 */
package com.valberia.billing;

/**
 * Whom the store tells of a purchase: onPurchased runs once the bought coins are added. The
 * billing service reports no cancel or failure, so the other two are not kept.
 */
public final class StoreListener {
	private final Runnable onPurchased;

	public StoreListener(final Runnable onPurchased, final Runnable onCanceled,
			final Runnable onFailed) {
		this.onPurchased = onPurchased;
	}

	public void purchased() {
		// With a null callback, purchased does nothing.
		if (onPurchased != null) {
			onPurchased.run();
		}
	}
}
