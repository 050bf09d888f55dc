/*
 * A linear rotation tween with no easing and no listener.
 */
package action;

import scene.Bounds;

/** Turns the host from one angle to another, in degrees. */
public class RotateAction extends IntervalAction {
	private final float from;
	private final float to;

	public RotateAction(final float seconds, final float from, final float to) {
		super(seconds, null);
		this.from = from;
		this.to = to;
	}

	@Override
	protected void apply(final Bounds host, final float done) {
		// For example, 0 to 360 at done 0.5 sets 180; the angle is not wrapped here.
		host.setRotation(from + (to - from) * done);
	}
}
