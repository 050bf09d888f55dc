/*
 * Checked exception for billing failures, with an optional detail message.
 */
package com.valberia.billing;

public final class BillingException extends Exception {

	public BillingException() {
		super();
	}

	public BillingException(String message) {
		super(message);
	}

}
