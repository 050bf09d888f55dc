/*
 * Turns touch gestures on the level map into scrolling and level navigation. A down gesture arms
 * scrolling, and drags then move the map vertically and flag a refresh. Taps and flings disarm
 * scrolling and hand off to the screen. The listener shares the scrollPending, busy and
 * needsRefresh flags with the screen.
 */
package game2;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * Minimum vertical travel, in pixels, for a fling to count as up or down.
	 */
	private final float threshold = 50f;
	private LevelScreen2 screen;

	public SwipeGestureListener(LevelScreen2 screen, float swipeHandleY) {
		this.screen = screen;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// Every new touch arms scrolling, and a confirmed tap or a fling disarms it.
		screen.scrollPending = true;

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		screen.scrollPending = false;

		return screen.onLevelTap(event);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
		// Drags move the map only while scrolling is armed and the screen is not busy.
		if (screen.scrollPending && !screen.busy) {
			if (e1 == null || e2 == null) {
				return false;
			}

			// ignore moves that are more horizontal than vertical
			if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
				return false;
			}

			// The map moves by the negative scroll distance, so a distY of 20 lowers its y by 20.
			this.screen.levelMap.setPosition(this.screen.levelMap.getX(), this.screen.levelMap.getY() - distY);
			this.screen.needsRefresh = true;
		}

		// A scroll is never reported as consumed.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		// Flings slower than 500 vertically are ignored and leave scrolling armed.
		if (Math.abs(vY) < 500f)
			return false;

		if (screen.busy)
			return false;

		// disable vertical scrolling
		screen.scrollPending = false;

		// check fling based on velocity
		if (Math.abs(vY) > Math.abs(vX)) {
			if (e1 == null || e2 == null) {
				return false;
			}

			if (screen.needsRefresh) {
				screen.needsRefresh = false;
			}

			// For example, a start y of 400 and an end y of 300 is 100 pixels of upward travel,
			// which is above 50 and so counts as up.
			if (e1.getY() - e2.getY() > threshold) {
				// swipe up
				return screen.onFlingUp(e1, e2, vX, vY);
			}
			if (e2.getY() - e1.getY() > threshold) {
				// swipe down
				return screen.onFlingDown(e1, e2, vX, vY);
			}

			// Vertical flings that travel 50 pixels or less go to onScrollGesture.
			return screen.onScrollGesture(e1, e2, vX, vY);
		}

		return false;
	}
}
