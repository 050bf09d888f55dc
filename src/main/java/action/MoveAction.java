/*
 * A linear position tween along x, and along y too when built with the five-argument constructor;
 * moveY selects the mode. Only the x-only form accepts a listener.
 */
package action;

import scene.Bounds;

/** Moves the host along x, or along x and y when given both. */
public class MoveAction extends IntervalAction {
	private final float fromX;
	private final float toX;
	private final float fromY;
	private final float toY;
	private final boolean moveY;

	public MoveAction(final float seconds, final float fromX, final float toX) {
		this(seconds, fromX, toX, null);
	}

	public MoveAction(final float seconds, final float fromX, final float toX, final ActionListener listener) {
		super(seconds, listener);
		this.fromX = fromX;
		this.toX = toX;
		// Unused while moveY is false.
		this.fromY = 0f;
		this.toY = 0f;
		this.moveY = false;
	}

	public MoveAction(final float seconds, final float fromX, final float toX, final float fromY, final float toY) {
		super(seconds, null);
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
		this.moveY = true;
	}

	@Override
	protected void apply(final Bounds host, final float done) {
		// In x-only mode the host's current y is passed back unchanged, so y may be driven
		// elsewhere meanwhile. For example, fromX 0 and toX 100 at done 0.5 set x to 50.
		host.setPosition(fromX + (toX - fromX) * done, moveY ? fromY + (toY - fromY) * done : host.getY());
	}
}
