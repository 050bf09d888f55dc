/*
 * A colour tween: red, green and blue are each interpolated on their own by the same share done,
 * with no easing.
 */
package action;

import scene.Bounds;

/** Changes the host's colour, each component 0 to 1, given as from and to pairs of red, green, blue. */
public class TintAction extends IntervalAction {
	private final float fromRed, toRed;
	private final float fromGreen, toGreen;
	private final float fromBlue, toBlue;

	public TintAction(final float seconds, final float fromRed, final float toRed, final float fromGreen,
			final float toGreen, final float fromBlue, final float toBlue) {
		// No listener can be given to a tint.
		super(seconds, null);
		this.fromRed = fromRed;
		this.toRed = toRed;
		this.fromGreen = fromGreen;
		this.toGreen = toGreen;
		this.fromBlue = fromBlue;
		this.toBlue = toBlue;
	}

	@Override
	protected void apply(final Bounds host, final float done) {
		// For example, red 1 to 0 and green 0 to 1 at done 0.25 give red 0.75 and green 0.25; blue
		// is handled the same way.
		host.setColor(fromRed + (toRed - fromRed) * done, fromGreen + (toGreen - fromGreen) * done,
				fromBlue + (toBlue - fromBlue) * done);
	}
}
