/*
 * A one-shot animated popup, centred on a point and sized from a bubble's range, using one of two
 * tiled textures chosen by the second flag. When its animation ends, PopupTapListener hands the
 * runnable set through setOnTap to the game thread. If onTap is still null at that moment, nothing
 * runs.
 */
package game.scene2;

import app.bubble.Bubble;

import game.TextureAtlas;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import sprite.AnimatedSprite;

import game.ui.ContainerEntity;

public final class PopupButton extends ContainerEntity {

	Runnable onTap = null;

	public PopupButton(float x, float y, Bubble b, boolean second, float angle) {
		super(0, 0);

		// Create the new 'button sprite'
		AnimatedSprite sprite = new AnimatedSprite(0, 0, TextureAtlas.INSTANCE.getTiledTexture(second ? 231
				: 197), TextureAtlas.INSTANCE.createRegion(
				TextureAtlas.INSTANCE.getTiledTexture(197).getTileWidth(),
				TextureAtlas.INSTANCE.getTiledTexture(197).getTileHeight()));
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Subtracting half the sprite's size centres it on x, y instead of putting its corner
		// there.
		sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
		// The sprite is scaled so its width becomes 1.5 times the bubble's diameter, with 1.3
		// times more for the second variant; for example range 40 and width 64 give 1.875, or
		// 2.4375 for the second variant.
		sprite.setScale((second ? 1.3f : 1.0f)
				* (1.5f
				* (b.getRange() * 2 / sprite.getWidth())));
		sprite.setRotation(angle);

		// The whole animation plays once in 500 ms, shared among its frames.
		sprite.animate(500 / sprite.getTiledTexture().getTileCount(), 0,
				new PopupTapListener(this));

		// Add the sprite
		addChild(sprite);
	}

	/**
	 * This must be set before the animation finishes, because the listener reads onTap only once,
	 * at that moment.
	 */
	public void setOnTap(Runnable onTap) {
		this.onTap = onTap;
	}

	@Override
	protected void onUpdate(float deltaTime) {
	}

	@Override
	protected void drawContent(GL10 gl, RenderState state) {
	}
}
