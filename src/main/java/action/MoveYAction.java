/*
 * A linear tween of y alone; apply rereads the host's x each frame and keeps it, so x may be
 * driven elsewhere.
 */
package action;

import scene.Bounds;

/** Moves the host along y. */
public class MoveYAction extends IntervalAction {
	private final float fromY;
	private final float toY;

	public MoveYAction(final float seconds, final float fromY, final float toY) {
		this(seconds, fromY, toY, null);
	}

	public MoveYAction(final float seconds, final float fromY, final float toY, final ActionListener listener) {
		super(seconds, listener);
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	protected void apply(final Bounds host, final float done) {
		// For example, from 10 to 30 at done 0.25 gives y 15.
		host.setPosition(host.getX(), fromY + (toY - fromY) * done);
	}
}
