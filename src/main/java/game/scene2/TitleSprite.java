/*
 * Animated title sprite that shows tiled texture 111 one tile at a time, sized to a single tile,
 * and starts animating at 75 ms per frame as soon as it is built.
 */
package game.scene2;

import game.TextureAtlas;

import javax.microedition.khronos.opengles.GL10;

import sprite.AnimatedSprite;

public final class TitleSprite extends AnimatedSprite {

	public TitleSprite() {
		super(0, 0, TextureAtlas.INSTANCE.getTiledTexture(111),
				TextureAtlas.INSTANCE.createRegion(TextureAtlas.INSTANCE.getTiledTexture(111).getTileWidth(),
						TextureAtlas.INSTANCE.getTiledTexture(111).getTileHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		animate(75L);
	}
}
