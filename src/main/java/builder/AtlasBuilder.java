/*
 * Packs textures onto a page with a moving cursor: nextX along the current row, and rowY with
 * rowHeight to set where the next row starts.
 */
package builder;

import app.gl.TextureBuffer;

import texture.Texture;

/**
 * Places textures on one page in rows: left to right, and a new row under the tallest texture of
 * the last one when a texture no longer fits beside it. Spacing pixels are kept free between
 * neighbours.
 */
public final class AtlasBuilder {
	private final int spacing;

	private int nextX;
	private int rowY;
	private int rowHeight;

	public AtlasBuilder(final int spacing) {
		this.spacing = spacing;
	}

	/** Moves the texture to the next free place on the page; false when it does not fit. */
	public boolean place(final TextureBuffer page, final Texture texture) {
		final int w = texture.getWidth();
		final int h = texture.getHeight();

		int x = nextX;
		int y = rowY;
		if (x + w > page.getWidth()) {
			x = 0;
			// Example: the page is 256 wide, spacing is 2, and the row at y 0 holds a 40-high
			// texture with nextX at 204. A 100-wide texture then wraps to x 0, y 42.
			y = rowY + rowHeight + spacing;
		}
		if (x + w > page.getWidth() || y + h > page.getHeight()) {
			// On false, the cursor is left exactly as it was.
			return false;
		}

		if (y != rowY) {
			rowY = y;
			rowHeight = 0;
		}
		nextX = x + w + spacing;
		rowHeight = Math.max(rowHeight, h);
		texture.setTexturePosition(x, y);
		return true;
	}
}
