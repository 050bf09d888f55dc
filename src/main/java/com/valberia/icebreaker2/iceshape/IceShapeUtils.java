package com.valberia.icebreaker2.iceshape;

import android.graphics.Bitmap;
import android.graphics.Color;

import geometry.Circle;

/**
 * Java side of the ice shape's pixel work; ice is every pixel whose alpha is not zero.
 */
public class IceShapeUtils {
	/** The alpha that EffectCache gives a blast mask's dark outline: that ring is left as ice. */
	private static final int OUTLINE_ALPHA = 120;

	public static final int addBombArea(final int x,
			final int y, final int tileSize, final Bitmap bombMask,
			final Bitmap shapeMask,
			final IceTile[][] tiles) {
		final int h = tiles.length;
		// tiles must be a non-empty rectangular grid, because the width comes from the first row.
		final int w = tiles[0].length;

		// addBombAreaToShape fills one entry per tile in row-major order; e.g. with w = 5, index 12
		// is row 2, column 2.
		final int[] diff = new int[h * w];
		final int lostPoints = addBombAreaToShape(x, y, tileSize,
				bombMask, shapeMask, diff, h, w);

		for (int i = 0; i < diff.length; ++i) {
			// Only positive entries are applied to their tiles.
			if (diff[i] > 0) {
				tiles[i / w][i
						% w]
						.applyDiff(diff[i]);
			}
		}

		return lostPoints;
	}

	public static final int initShapeMask(
			final int tileSize,
			final Bitmap shapeMask, final int rows, final int columns,
			final int[] tileCounts) {
		return initShapeMaskBitmap(tileSize, shapeMask,
				tileCounts, rows, columns);
	}

	public static final boolean mergeShapes(
			final Bitmap iceShape, final Bitmap shapeMask, final Bitmap diffShape) {
		// Any result above zero counts as true.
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

	/** Counts the ice pixels of each tile into tileCounts, row by row; returns the total. */
	private static int initShapeMaskBitmap(
			final int tileSize,
			final Bitmap mask,
			final int[] tileCounts,
			final int rows,
			final int columns) {
		final int w = mask.getWidth();
		final int h = mask.getHeight();
		final int[] pixels = new int[w * h];
		mask.getPixels(pixels, 0, w, 0, 0, w, h);

		int total = 0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (Color.alpha(pixels[y * w + x]) != 0) {
					tileCounts[(y / tileSize) * columns + x / tileSize]++;
					total++;
				}
			}
		}
		return total;
	}

	/** Fills iceShape with the colours of shapeMask and the alpha of diffShape's red channel. */
	private static int mergeShapeBitmaps(
			Bitmap iceShape, Bitmap shapeMask,
			final Bitmap diffShape) {
		final int w = iceShape.getWidth();
		final int h = iceShape.getHeight();
		if (shapeMask.getWidth() < w || shapeMask.getHeight() < h
				|| diffShape.getWidth() < w || diffShape.getHeight() < h) {
			return 0;
		}

		final int[] rgb = new int[w * h];
		final int[] alpha = new int[w * h];
		shapeMask.getPixels(rgb, 0, w, 0, 0, w, h);
		diffShape.getPixels(alpha, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] = (Color.red(alpha[i]) << 24) | (rgb[i] & 0xffffff);
		}
		iceShape.setPixels(rgb, 0, w, 0, 0, w, h);
		return 1;
	}

	/**
	 * Clears the ice under the mask centred at (x, y): each mask pixel that is neither transparent
	 * nor outline. Counts the cleared pixels of each tile into diffShapes; returns the total.
	 */
	private static int addBombAreaToShape(
			final int x,
			final int y,
			final int tileSize,
			final Bitmap maskBitmap,
			final Bitmap shapeBitmap,
			final int[] diffShapes,
			final int rows, final int columns) {
		final int mw = maskBitmap.getWidth();
		final int mh = maskBitmap.getHeight();
		final int[] mask = new int[mw * mh];
		maskBitmap.getPixels(mask, 0, mw, 0, 0, mw, mh);

		// The mask's top left corner on the shape, and the part of the mask that lies on it.
		final int maskLeft = x - mw / 2;
		final int maskTop = y - mh / 2;
		final int left = Math.max(0, maskLeft);
		final int top = Math.max(0, maskTop);
		final int w = Math.min(shapeBitmap.getWidth(), maskLeft + mw) - left;
		final int h = Math.min(shapeBitmap.getHeight(), maskTop + mh) - top;
		if (w <= 0 || h <= 0) {
			return 0;
		}

		final int[] shape = new int[w * h];
		shapeBitmap.getPixels(shape, 0, w, left, top, w, h);
		int total = 0;
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				final int a = Color.alpha(mask[(top + j - maskTop) * mw + left + i - maskLeft]);
				if (a != 0 && a != OUTLINE_ALPHA && Color.alpha(shape[j * w + i]) != 0) {
					shape[j * w + i] = Color.TRANSPARENT;
					diffShapes[(top + j) / tileSize * columns + (left + i) / tileSize]++;
					total++;
				}
			}
		}
		shapeBitmap.setPixels(shape, 0, w, left, top, w, h);
		return total;
	}

	/** 1 if an ice pixel of the size x size square at (xStart, yStart) lies in the circle. */
	private static int pixelCollisionTest(float xC,
			float yC,
			float radius, int xStart, int yStart, int size, Bitmap shapeMask) {
		final int right = Math.min(shapeMask.getWidth(), xStart + size);
		final int bottom = Math.min(shapeMask.getHeight(), yStart + size);
		for (int y = Math.max(0, yStart); y < bottom; y++) {
			for (int x = Math.max(0, xStart); x < right; x++) {
				final float dx = x + 0.5f - xC;
				final float dy = y + 0.5f - yC;
				if (dx * dx + dy * dy <= radius * radius
						&& Color.alpha(shapeMask.getPixel(x, y)) != 0) {
					return 1;
				}
			}
		}
		return 0;
	}
}
