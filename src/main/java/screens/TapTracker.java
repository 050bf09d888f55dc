/*
 * Keeps one flag between touches: ACTION_DOWN arms it, ACTION_UP runs the task only if it is
 * armed, and ACTION_CANCEL or reset disarms it. setEnabled gates everything, so a disabled tracker
 * leaves both the flag and the task alone.
 */
package screens;

import android.view.MotionEvent;

import input.TouchEvent;

/**
 * The tap of a button: a press on it followed by a release on it runs the button's task. A
 * scene.SceneLayer hands a button only the touches inside it, so a press that is released
 * elsewhere runs nothing. While disabled the button handles no touch.
 */
public final class TapTracker {
	private final Runnable task;
	private boolean enabled = true;
	private boolean pressed;

	public TapTracker(final Runnable task) {
		this.task = task;
	}

	/** Follows one touch on the button; returns whether the button handled it. */
	public boolean onTouch(final TouchEvent e) {
		if (!enabled) {
			return false;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down only arms the tracker; nothing runs until the release.
			pressed = true;
			break;
		case MotionEvent.ACTION_UP:
			// An up with no armed press, such as after a cancel or a reset, runs nothing.
			if (pressed) {
				pressed = false;
				task.run();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			break;
		default:
			break;
		}
		// Moves and every other action are claimed as handled too, as long as the tracker is
		// enabled.
		return true;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	/** Forgets a press that was never released on the button. */
	public void reset() {
		pressed = false;
	}
}
