/*
 * Stand-in for the ad network's banner sizes (see AdView).
 */
package com.google.ads;

public final class AdSize {
	/** The standard banner, 320 x 50. */
	public static final AdSize BANNER = new AdSize();
	/** The wide banner, 728 x 90, for screens wider than 728 pixels. */
	public static final AdSize IAB_LEADERBOARD = new AdSize();

	private AdSize() {
	}
}
