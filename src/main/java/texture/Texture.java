/*
 * Keeps a region of a TextureBuffer and its eight texture coordinates. Every setter that moves or
 * resizes the region calls updateCoordinates at once, so the coordinate buffer that sprites draw
 * from always matches the fields. TiledTexture builds on this by keeping a Texture for each tile
 * on the same page.
 */
package texture;

import app.gl.TextureBuffer;

import gl.DataBuffer;

import java.nio.FloatBuffer;

/**
 * A rectangle of a GL page: where it sits on the page and its size in pixels, with the texture
 * coordinates of the corners that sprites draw it with.
 */
public class Texture {
	private final TextureBuffer page;
	private int textureX;
	private int textureY;
	private int width;
	private final int height;
	/** The drawn part of the width, from the left. */
	private int cropWidth;

	/** u, v of the quad corners in the order top left, bottom left, top right, bottom right. */
	private final DataBuffer coordinates = new DataBuffer(8);

	public Texture(final TextureBuffer page, final int x, final int y, final int width,
			final int height) {
		this.page = page;
		this.textureX = x;
		this.textureY = y;
		this.width = width;
		this.height = height;
		// The whole width is drawn until setCropWidth narrows it.
		this.cropWidth = width;
		updateCoordinates();
	}

	public TextureBuffer getPage() {
		return page;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getTextureX() {
		return textureX;
	}

	public int getTextureY() {
		return textureY;
	}

	/** Sets the width; the whole of it is drawn. */
	public void setWidth(final int width) {
		this.width = width;
		// A new width also resets the crop, so any earlier crop is dropped.
		this.cropWidth = width;
		updateCoordinates();
	}

	/** Draws only the left part of the given width; the width stays. */
	public void setCropWidth(final int cropWidth) {
		// The crop is not checked against the width.
		this.cropWidth = cropWidth;
		updateCoordinates();
	}

	public void setTexturePosition(final int x, final int y) {
		this.textureX = x;
		this.textureY = y;
		updateCoordinates();
	}

	public FloatBuffer getTextureCoordinates() {
		return coordinates.floats;
	}

	/** Takes the texture's source off its page; the page no longer draws it. */
	public void release() {
		page.remove(this);
	}

	private void updateCoordinates() {
		// For a 256-wide page, textureX 64 and cropWidth 32, this gives left 64 / 256 = 0.25 and
		// right 96 / 256 = 0.375. The page size is read again on every update.
		final float left = (float) textureX / page.getWidth();
		final float right = (float) (textureX + cropWidth) / page.getWidth();
		final float top = (float) textureY / page.getHeight();
		final float bottom = (float) (textureY + height) / page.getHeight();
		// The coordinates are written in the corner order documented on the field, matching the
		// vertex order sprites draw.
		coordinates.put(new float[] { left, top, left, bottom, right, top, right, bottom });
	}
}
