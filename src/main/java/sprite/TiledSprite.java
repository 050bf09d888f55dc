/*
 * Shows a single tile of a TiledTexture. The quad is sized to one tile, and getDrawnTexture swaps
 * in the tile Texture for the current index, so Sprite's draw path binds that tile's coordinates.
 */
package sprite;

import buffer.VertexBuffer;

import texture.Texture;
import texture.TiledTexture;

/** A sprite of one tile of a tiled texture at a time. */
public class TiledSprite extends Sprite {
	private int tileIndex;

	public TiledSprite(final float x, final float y, final TiledTexture texture) {
		this(x, y, texture, new VertexBuffer(texture.getTileWidth(), texture.getTileHeight()));
	}

	public TiledSprite(final float x, final float y, final TiledTexture texture,
			final VertexBuffer buffer) {
		// The quad takes the size of one tile rather than the whole texture.
		super(x, y, texture.getTileWidth(), texture.getTileHeight(), texture, buffer);
	}

	public TiledTexture getTiledTexture() {
		return (TiledTexture) texture;
	}

	public void setTileIndex(final int index) {
		// This only picks the tile for the next draw; the index starts at 0 and is not
		// range-checked.
		tileIndex = index;
	}

	@Override
	protected Texture getDrawnTexture() {
		return getTiledTexture().getTile(tileIndex);
	}
}
