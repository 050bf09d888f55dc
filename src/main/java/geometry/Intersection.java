/*
 * Static overlap tests; the circle-rectangle test clamps the centre into the rectangle and
 * compares squared distance with squared radius, so no square root is taken.
 */
package geometry;

import android.graphics.Rect;

/** Overlap tests between shapes. */
public final class Intersection {
	private Intersection() {
	}

	/** Whether the circle overlaps the rectangle (right and bottom edges exclusive). */
	public static boolean intersects(final Circle circle, final Rect rect) {
		// The rectangle's point nearest to the centre decides.
		final float nearX = Math.max(rect.left, Math.min(circle.x, rect.right));
		final float nearY = Math.max(rect.top, Math.min(circle.y, rect.bottom));
		final float dx = circle.x - nearX;
		final float dy = circle.y - nearY;
		// Strict less-than: a circle that only touches the rectangle does not count.
		return dx * dx + dy * dy < circle.radius * circle.radius;
	}
}
