package com.valberia.billing;

/**
 * Declaration order matters: fromIndex relies on each ordinal matching the numeric response code
 * noted beside it.
 */
public enum ResponseCode {
	RESULT_OK, // Response code 0
	RESULT_USER_CANCELED, // Response code 1
	RESULT_SERVICE_UNAVAILABLE, // Response code 2
	RESULT_BILLING_UNAVAILABLE, // Response code 3
	RESULT_ITEM_UNAVAILABLE, // Response code 4
	RESULT_DEVELOPER_ERROR, // Response code 5
	RESULT_ERROR; // Response code 6

	// Converts from an ordinal value to the ResponseCode enum value.
	public static ResponseCode fromIndex(int index) {
		final ResponseCode[] values = ResponseCode.values();
		// Any unknown code, including negatives, is treated as RESULT_ERROR.
		if ((index < 0) || (index >= values.length)) {
			return RESULT_ERROR;
		} else {
			return ResponseCode.values()[index];
		}
	}
}
