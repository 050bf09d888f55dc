package com.valberia.icebreaker2.iceshape;

import android.graphics.Bitmap;

import geometry.Circle;

/**
 * Java side of the native icebreaker library. If the library fails to load, class initialization
 * fails and none of these helpers can run.
 */
public class IceShapeUtils {
	static {
		System
				.loadLibrary("icebreaker");
	}

	public static final int addBombArea(final int x,
			final int y, final int radius, final Bitmap bombMask,
			final Bitmap shapeMask,
			final IceTile[][] shapes) {
		final int h = shapes.length;
		// shapes must be a non-empty rectangular grid, because the width comes from the first row.
		final int w = shapes[0].length;

		// The native call fills one entry per tile in row-major order; e.g. with w = 5, index 12
		// is row 2, column 2.
		final int[] diff = new int[h * w];
		final int lostPoints = addBombAreaToShape(x, y, radius,
				bombMask, shapeMask, diff, h, w);

		for (int i = 0; i < diff.length; ++i) {
			// Only positive entries are applied to their tiles.
			if (diff[i] > 0) {
				shapes[i / w][i
						% w]
						.applyDiff(diff[i]);
			}
		}

		return lostPoints;
	}

	public static final int initShapeMask(
			final int tileSize,
			final Bitmap shapeMask, final int rows, final int columns,
			final int[] intValues) {
		return initShapeMaskBitmap(tileSize, shapeMask,
				intValues, rows, columns);
	}

	public static final boolean mergeShapes(
			final Bitmap iceShape, final Bitmap shapeMask, final Bitmap diffShape) {
		// Any native result above zero counts as true.
		return mergeShapeBitmaps(iceShape, shapeMask, diffShape) > 0;
	}

	/**
	 * 判断一个圆形与一个Bitmap的区域是否有像素相交
	 */
	public static final boolean hasPixelCollision(final Circle circle,
			final int left, final int top, final int tileSize,
			final Bitmap shapeBitmap) {
		final float xC = circle.x;
		final float yC = circle.y;
		final float radius = circle.radius;

		return pixelCollisionTest(xC, yC, radius, left, top,
				tileSize,
				shapeBitmap) > 0;
	}

	private native static int initShapeMaskBitmap(
			final int tileSize,
			final Bitmap mask,
			final int[] intValues,
			final int height,
			final int width);

	private native static int mergeShapeBitmaps(
			Bitmap iceShape, Bitmap shapeMask,
			final Bitmap diffShape);

	private native static int addBombAreaToShape(
			final int x,
			final int y,
			final int r,
			final Bitmap maskBitmap,
			final Bitmap shapeBitmap,
			final int[] diffShapes,
			final int rows, final int columns);

	private native static int pixelCollisionTest(float xC,
			float yC,
			float radius, int xStart, int yStart, int size, Bitmap shapeMask);
}
