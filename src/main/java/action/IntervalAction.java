/*
 * A base for timed tweens. step adds each frame to the elapsed time and turns it into a share from
 * 0 to 1 for the subclass's apply. Once the duration is reached it returns the overshoot to
 * Animation.update, and reset rewinds the elapsed time.
 */
package action;

import animation.Animation;

import scene.Bounds;

/** An action that runs for a fixed number of seconds and sets its host by the share of it done. */
public abstract class IntervalAction extends Animation {
	protected final float duration;
	/**
	 * Seconds added up since the last reset.
	 */
	private float elapsed;

	protected IntervalAction(final float duration, final ActionListener listener) {
		super(listener);
		this.duration = duration;
	}

	@Override
	protected float step(final Bounds host, final float seconds) {
		elapsed += seconds;
		// A zero duration is done on its first frame.
		apply(host, elapsed >= duration ? 1f : elapsed / duration);
		// Past the end, the excess is the overtime: with duration 1 and elapsed 1.25 it returns
		// 0.25. Before the end, -1 keeps the action running.
		return elapsed >= duration ? elapsed - duration : -1f;
	}

	/** Sets the host for the share done, 0 at the start to 1 at the end. */
	protected abstract void apply(Bounds host, float done);

	@Override
	public void reset() {
		super.reset();
		elapsed = 0f;
	}
}
