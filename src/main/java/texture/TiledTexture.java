/*
 * Splits its region into columns × rows tile Textures on the same page. The tiles are created at
 * 0, 0 and placed by placeTiles, which runs in the constructor and again whenever the whole
 * texture is moved. That keeps each tile's coordinates following the parent's position.
 */
package texture;

import app.gl.TextureBuffer;

/**
 * A texture cut into a grid of equal tiles, numbered row by row from the top left. A tile is a
 * Texture of its own on the same page.
 */
public class TiledTexture extends Texture {
	private final int columns;
	private final int rows;
	private final Texture[] tiles;

	public TiledTexture(final TextureBuffer page, final int x, final int y, final int width,
			final int height, final int columns, final int rows) {
		// Texture's constructor calls only its private updateCoordinates, so the override below
		// never runs before tiles exists.
		super(page, x, y, width, height);
		this.columns = columns;
		this.rows = rows;
		this.tiles = new Texture[columns * rows];
		for (int i = 0; i < tiles.length; i++) {
			// Each tile takes the tile size now; its position comes from placeTiles.
			tiles[i] = new Texture(page, 0, 0, getTileWidth(), getTileHeight());
		}
		placeTiles();
	}

	public Texture getTile(final int index) {
		return tiles[index];
	}

	public int getTileCount() {
		return tiles.length;
	}

	public int getTileWidth() {
		// The division is whole-number: a 100-wide texture in 3 columns gives 33-wide tiles, and
		// the last pixel column is never in a tile.
		return getWidth() / columns;
	}

	public int getTileHeight() {
		return getHeight() / rows;
	}

	/** The height of a line of text when the tiles are a font's glyphs. */
	public float getLineHeight() {
		return getTileHeight();
	}

	/** The height of a glyph above its base when the tiles are a font's glyphs. */
	public float getBaseHeight() {
		return getTileHeight();
	}

	/** Moves the tiles along when the texture is placed on its page. */
	@Override
	public void setTexturePosition(final int x, final int y) {
		super.setTexturePosition(x, y);
		placeTiles();
	}

	private void placeTiles() {
		for (int i = 0; i < tiles.length; i++) {
			// With 4 columns and 32 × 32 tiles, tile 5 is in column 1, row 1, so it sits at
			// textureX + 32, textureY + 32.
			tiles[i].setTexturePosition(getTextureX() + (i % columns) * getTileWidth(),
					getTextureY() + (i / columns) * getTileHeight());
		}
	}
}
