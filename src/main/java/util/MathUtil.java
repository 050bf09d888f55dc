/*
 * Holds the shared Random and a float clamp that takes its bounds first.
 */
package util;

import java.util.Random;

public final class MathUtil {
	/** The one random source of the effects and spawners. */
	public static final Random random = new Random();

	private MathUtil() {
	}

	/** Returns value limited to the range [min, max]. */
	public static float clamp(final float min, final float max, final float value) {
		// With min 0 and max 1, a value of 1.5 gives 1 and -2 gives 0. A NaN value fails both
		// tests and comes back unchanged.
		return value < min ? min : (value > max ? max : value);
	}
}
