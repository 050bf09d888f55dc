/*
 * Immutable record of a reported purchase's state and product id; ShopManager.verifyPurchase
 * matches the id against its coin packs.
 */
package com.valberia.billing;

/**
 * One purchase as the billing service reports it.
 */
public final class Purchase {
	public final PurchaseState purchaseState;
	public final String productId;

	public Purchase(final PurchaseState purchaseState, final String productId) {
		this.purchaseState = purchaseState;
		this.productId = productId;
	}
}
