/*
 * Inverts a shape's scene transformation by sampling where it sends three local points, so the
 * result agrees with Bounds.toSceneCoordinates whatever rotation and scale the shape holds.
 */
package math;

import scene.Bounds;

/** Conversions between scene coordinates and a shape's own. */
public final class Coordinates {
	private Coordinates() {
	}

	/**
	 * A scene point with the shape's rotation and scale undone: the shape's local point, still
	 * offset by the shape's position.
	 */
	public static float[] toLocal(final Bounds shape, final float sceneX, final float sceneY) {
		// The shape's transformation is affine: its origin and the images of the two unit steps
		// give the matrix to invert.
		final float[] origin = shape.toSceneCoordinates(0, 0);
		final float[] stepX = shape.toSceneCoordinates(1, 0);
		final float[] stepY = shape.toSceneCoordinates(0, 1);
		final float ax = stepX[0] - origin[0], ay = stepX[1] - origin[1];
		final float cx = stepY[0] - origin[0], cy = stepY[1] - origin[1];
		final float dx = sceneX - origin[0], dy = sceneY - origin[1];
		// Cramer's rule on the 2 by 2 matrix; for example, a shape at (10, 20) with scale 2 about
		// (0, 0) gives ax = cy = 2, ay = cx = 0 and det = 4, so the scene point (14, 24) maps to
		// (12, 22).
		final float det = ax * cy - cx * ay;

		return new float[] { shape.getX() + (dx * cy - cx * dy) / det,
				shape.getY() + (ax * dy - dx * ay) / det };
	}
}
