/*
 * Moves its host by deltas rather than to absolute positions, so other motion on the host during
 * the action is kept.
 */
package physics;

import action.ActionListener;
import action.IntervalAction;

import scene.Bounds;

/**
 * Throws the host along y: its speed, in units per second, changes evenly from the start
 * velocity to the end velocity over the duration, so it travels (start + end) / 2 * duration.
 */
public class FlingAction extends IntervalAction {
	private final float startVelocity;
	private final float endVelocity;
	/** How far the host has been moved so far. */
	private float travelled;

	public FlingAction(final float seconds, final float startVelocity, final float endVelocity) {
		this(seconds, startVelocity, endVelocity, null);
	}

	public FlingAction(final float seconds, final float startVelocity, final float endVelocity,
			final ActionListener listener) {
		super(seconds, listener);
		this.startVelocity = startVelocity;
		this.endVelocity = endVelocity;
	}

	@Override
	protected void apply(final Bounds host, final float done) {
		// The distance covered once fraction done of the duration has passed; with start 100, end
		// 0 and 2 s, half-way gives 75 and the end gives 100.
		final float distance = (startVelocity + (endVelocity - startVelocity) * done / 2f) * done * duration;
		host.setPosition(host.getX(), host.getY() + distance - travelled);
		travelled = distance;
	}

	@Override
	public void reset() {
		super.reset();
		// Clearing travelled lets a reused action start its deltas from zero again.
		travelled = 0f;
	}
}
