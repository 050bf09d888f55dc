/*
 * Stand-in for the ad network's banner sizes (see AdView).
 */
package com.google.ads;

public final class ar_2 {
	/** The standard banner, 320 x 50. */
	public static final ar_2 b = new ar_2();
	/** The wide banner, 728 x 90, for screens wider than 728 pixels. */
	public static final ar_2 e = new ar_2();

	private ar_2() {
	}
}
