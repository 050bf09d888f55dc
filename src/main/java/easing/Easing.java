/*
 * Functional interface from progress to eased progress; DEFAULT maps 0.25 to 0.25.
 */
package easing;

/** Maps the share of a timed change's time that is done to the share of the change made. */
public interface Easing {
	/** An even change. */
	public static final Easing DEFAULT = done -> done;

	public float apply(float done);
}
