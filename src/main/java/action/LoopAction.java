/*
 * A repeater: each frame it gives the wrapped action the frame's seconds. Whenever that action
 * finishes, it is reset and its overtime is spent on the next run. The loop itself never finishes,
 * so it has no listener.
 */
package action;

import animation.Animation;

import scene.Bounds;

/** Runs its action over and over: each time it finishes it is reset and starts again. */
public class LoopAction extends Animation {
	private final Animation action;

	public LoopAction(final Animation action) {
		super(null);
		this.action = action;
	}

	@Override
	protected float step(final Bounds host, final float seconds) {
		float left = seconds;
		while (action.update(host, left)) {
			final float over = action.getOvertime();
			action.reset();
			// Stop at the end of the frame, or when a run took no time at all.
			if (over <= 0f || over >= left) {
				break;
			}
			// Example: a 1 s action 0.8 s into its run gets 0.5 s. It finishes with 0.3 s over, is
			// reset, and runs again with 0.3 s.
			left = over;
		}
		return -1f;
	}

	@Override
	public void reset() {
		super.reset();
		action.reset();
	}
}
