/*
 * The base of the action framework. update is the per-frame entry point and step is the subclass
 * hook. step signals the finish by returning leftover seconds; update then sets the finished flag,
 * stores the overtime and tells the listener once. SequenceAction, SpawnAction and LoopAction read
 * that shared state. reset clears it so a container can run the action again.
 */
package animation;

import action.ActionListener;

import scene.Bounds;

/**
 * A timed change that runs on a host shape, one frame at a time: every fade, slide, scale, spin,
 * wait, fling, loop, sequence and spawn. The host steps its actions in its own update and drops
 * each one when it finishes; the listener, if any, hears of that once, with the host.
 */
public abstract class Animation {
	private final ActionListener listener;
	private boolean finished;
	/** The seconds of the last frame left over after the action finished. */
	private float overtime;

	protected Animation(final ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs the next seconds of this action on host. Returns true once it has finished: on the
	 * frame it finishes the listener is told, and on later frames nothing more runs.
	 */
	public boolean update(final Bounds host, final float seconds) {
		// A finished action ignores further time until it is reset.
		if (finished) {
			return true;
		}
		final float left = step(host, seconds);
		// Zero counts as finished, so an action that ends exactly on the frame boundary finishes
		// with no overtime.
		if (left >= 0) {
			finished = true;
			overtime = left;
			if (listener != null) {
				listener.onActionFinished(this, host);
			}
		}
		// The listener may have reset the action to run it again.
		return finished;
	}

	/**
	 * Runs seconds of the action on host; returns the seconds left over once it has finished (0 or
	 * more), or -1 while it still runs.
	 */
	protected abstract float step(Bounds host, float seconds);

	public boolean isFinished() {
		return finished;
	}

	/** The seconds of its last frame that the finished action did not use. */
	public float getOvertime() {
		return overtime;
	}

	/** Makes the action ready to run again from its start. */
	public void reset() {
		// Subclasses with their own progress override this and call super, so both layers rewind
		// together.
		finished = false;
		overtime = 0f;
	}
}
