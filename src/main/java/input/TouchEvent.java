/*
 * Value passed to touch handlers: action and pointer are fixed, position can be moved with set,
 * and the raw MotionEvent is kept for gesture detection.
 */
package input;

import android.view.MotionEvent;

/**
 * One touch of one pointer in scene coordinates. The action is a MotionEvent action code
 * (ACTION_DOWN, ACTION_MOVE, ACTION_UP, ACTION_CANCEL), already unmasked for the pointer.
 */
public final class TouchEvent {
	private final int action;
	private final int pointerId;
	/**
	 * x and y are not final so the same event can be remapped into another space instead of
	 * copied.
	 */
	private float x;
	private float y;
	/**
	 * Kept so GameScene can feed the original event to its GestureDetector.
	 */
	private final MotionEvent motionEvent;

	public TouchEvent(final int action, final int pointerId, final float x, final float y,
			final MotionEvent motionEvent) {
		this.action = action;
		this.pointerId = pointerId;
		this.x = x;
		this.y = y;
		this.motionEvent = motionEvent;
	}

	public int getAction() {
		return action;
	}

	public int getPointerId() {
		return pointerId;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/** Moves the event to other coordinates (RenderState maps it between spaces). */
	public void set(final float x, final float y) {
		this.x = x;
		this.y = y;
	}

	/** The Android event this touch came from, or null for a made-up one. */
	public MotionEvent getMotionEvent() {
		return motionEvent;
	}
}
