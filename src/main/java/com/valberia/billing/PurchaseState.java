package com.valberia.billing;

public enum PurchaseState {
	PURCHASED,
	CANCELED,
	REFUNDED;

	// Converts from an ordinal value to the PurchaseState enum value.
	public static PurchaseState fromIndex(int index) {
		final PurchaseState[] values = PurchaseState.values();
		// Out-of-range indices become CANCELED instead of throwing, so an unknown state never
		// grants anything.
		if ((index < 0) || (index >= values.length)) {
			return CANCELED;
		}
		return PurchaseState.values()[index];
	}
}
