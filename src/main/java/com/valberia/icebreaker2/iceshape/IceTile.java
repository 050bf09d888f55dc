/*
 * Shows one square of the level bitmap as a mask texture on its own page, and keeps a running
 * count of that square's ice pixels. Blasts only lower the count and mark the tile changed. The
 * mask is rebuilt from the bitmap at resume, which loads the page again. pause takes the page off
 * GL and hides the sprite until resume; release does the same and also frees the texture.
 */
package com.valberia.icebreaker2.iceshape;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import app.gl.TextureBuffer;
import app.gl.TextureFormat;

import atlas.AtlasManager;

import com.valberia.icebreaker2.GameApp;

import geometry.Circle;

import javax.microedition.khronos.opengles.GL10;

import level.BitmapSource;

import render.RenderState;

import sprite.Sprite;

import texture.Texture;
import texture.TextureFactory;

/**
 * One square of the ice shape: the ice pixels it holds, and a mask over every pixel of it that
 * holds no ice. The mask is all but clear, yet it passes the alpha test of IceShapeScene and so
 * fills the depth buffer: the ice and blast marks drawn behind it show only where ice is left.
 */
public final class IceTile {
	/** The mask's alpha, just over the 0.01 alpha test. */
	private static final int MASK_ALPHA = 3;

	private final Bitmap levelBitmap;
	private final int tileSize;
	private final Rect bounds;
	/**
	 * Lowered by applyDiff; at zero or below the tile counts as empty, even when the removed
	 * pixels overshoot the count.
	 */
	private int iceCount;
	private boolean changed = false;

	private final TextureBuffer page;
	private final Texture texture;
	private final Sprite sprite;
	private boolean shown = false;

	public IceTile(final int row, final int column, final int tileSize, final Bitmap levelBitmap,
			final int iceCount) {
		this.levelBitmap = levelBitmap;
		this.tileSize = tileSize;
		this.iceCount = iceCount;
		// Clamped at the bitmap's edge: with a level 100 pixels wide and tileSize 32, column 3
		// runs from 96 to 100, so it is 4 pixels wide.
		bounds = new Rect(column * tileSize, row * tileSize,
				Math.min((column + 1) * tileSize, levelBitmap.getWidth()),
				Math.min((row + 1) * tileSize, levelBitmap.getHeight()));

		final BitmapSource source = new BitmapSource(createMask());
		page = TextureFactory.createForSource(source, TextureFormat.DEFAULT);
		texture = TextureFactory.createFromSource(page, source, 0, 0);
		sprite = new Sprite(bounds.left, bounds.top, texture);
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		getManager().load(page);
		shown = true;
	}

	private static AtlasManager getManager() {
		return GameApp.instance.getEngine().getTextureManager();
	}

	/** The mask of this square as the level bitmap is now. */
	private Bitmap createMask() {
		final int w = bounds.width();
		final int h = bounds.height();
		final int[] pixels = new int[w * h];
		// The stride is w, so the square's rows pack end to end in pixels.
		levelBitmap.getPixels(pixels, 0, w, bounds.left, bounds.top, w, h);
		for (int i = 0; i < pixels.length; i++) {
			// Coverage is inverted: every pixel with alpha 0 becomes the faint black mask, and
			// every pixel with ice becomes fully clear.
			pixels[i] = Color.alpha(pixels[i]) == 0 ? Color.argb(MASK_ALPHA, 0, 0, 0)
					: Color.TRANSPARENT;
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	public boolean isEmpty() {
		return iceCount <= 0;
	}

	/** The square's centre in the shape's pixels. */
	public Point getCenter() {
		return new Point(bounds.centerX(), bounds.centerY());
	}

	/** The square in the shape's pixels. */
	public Rect getBounds() {
		return bounds;
	}

	/** Whether an ice pixel of this square lies in the circle. */
	public boolean collides(final Circle circle) {
		return IceShapeUtils.hasPixelCollision(circle, bounds.left, bounds.top, tileSize,
				levelBitmap);
	}

	/** A blast took removedPixels of this square's ice; the mask is out of date until resume. */
	public void applyDiff(final int removedPixels) {
		iceCount -= removedPixels;
		changed = true;
	}

	public boolean isChanged() {
		return changed;
	}

	/** Takes the mask off GL; the square draws nothing until resume. */
	public void pause() {
		getManager().unload(page);
		shown = false;
	}

	/** Puts the mask of the level bitmap as it is now on GL. */
	public void resume() {
		// The old texture is released first; then the fresh mask is added to the same page under
		// the same texture.
		texture.release();
		page.add(new BitmapSource(createMask()), texture);
		// The page is unloaded before it is loaded, so it is loaded again just as it is after
		// pause.
		getManager().unload(page);
		getManager().load(page);
		shown = true;
		// The new mask matches the bitmap, so isChanged stays false until the next blast.
		changed = false;
	}

	public void release() {
		pause();
		texture.release();
	}

	public void draw(final GL10 gl, final RenderState state) {
		if (shown) {
			sprite.draw(gl, state);
		}
	}
}
