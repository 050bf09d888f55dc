/*
 * A parallel group: each frame every unfinished child gets the same seconds, and children already
 * finished are skipped through isFinished.
 */
package action;

import animation.Animation;

import scene.Bounds;

/** Runs its actions side by side and finishes when all of them have finished. */
public class SpawnAction extends Animation {
	private final Animation[] actions;

	public SpawnAction(final Animation... actions) {
		this(null, actions);
	}

	public SpawnAction(final ActionListener listener, final Animation... actions) {
		super(listener);
		this.actions = actions;
	}

	@Override
	protected float step(final Bounds host, final float seconds) {
		boolean running = false;
		float left = seconds;
		for (final Animation action : actions) {
			if (action.isFinished()) {
				continue;
			}
			if (action.update(host, seconds)) {
				// The group keeps the smallest overtime among the children finishing this frame,
				// which is the one that finished last.
				left = Math.min(left, action.getOvertime());
			} else {
				running = true;
			}
		}
		// For example, children left 0.2 and 0.05 s over make the group finish with 0.05. An empty
		// group finishes at once with all the seconds.
		return running ? -1f : left;
	}

	@Override
	public void reset() {
		super.reset();
		for (final Animation action : actions) {
			action.reset();
		}
	}
}
