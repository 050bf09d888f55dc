/*
 * A pure timer: IntervalAction counts the seconds and reports the finish, while apply leaves the
 * host untouched.
 */
package action;

import scene.Bounds;

/** Waits for its seconds, changing nothing; then the listener, if any, runs. */
public class CallbackAction extends IntervalAction {
	public CallbackAction(final float seconds) {
		// With no listener the action only fills time, for example as a pause between the steps of
		// a SequenceAction.
		this(seconds, null);
	}

	public CallbackAction(final float seconds, final ActionListener listener) {
		super(seconds, listener);
	}

	@Override
	protected void apply(final Bounds host, final float done) {
	}
}
