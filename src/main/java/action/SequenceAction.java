/*
 * Runs actions in order within one frame's budget. The current child gets the remaining seconds,
 * and when it finishes its overtime passes to the next child. Several short children can therefore
 * finish in a single frame.
 */
package action;

import animation.Animation;

import scene.Bounds;

/** Runs its actions one after another and finishes with the last. */
public class SequenceAction extends Animation {
	private final Animation[] actions;
	/**
	 * Index of the child now running; it equals the array length once all are done.
	 */
	private int current;

	public SequenceAction(final Animation... actions) {
		this(null, actions);
	}

	public SequenceAction(final ActionListener listener, final Animation... actions) {
		super(listener);
		this.actions = actions;
	}

	@Override
	protected float step(final Bounds host, final float seconds) {
		float left = seconds;
		while (current < actions.length) {
			if (!actions[current].update(host, left)) {
				return -1f;
			}
			// The next action starts with the time the last one left over.
			left = actions[current].getOvertime();
			current++;
		}
		// The last child's overtime becomes this sequence's overtime. An empty array finishes on
		// the first frame with all its seconds left over.
		return left;
	}

	@Override
	public void reset() {
		super.reset();
		current = 0;
		for (final Animation action : actions) {
			action.reset();
		}
	}
}
