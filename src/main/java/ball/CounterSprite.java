/*
 * Launcher sprite that takes its texture from the atlas by size id and offers box tests for balls
 * and falling items.
 */
package ball;

import game.TextureAtlas;

import javax.microedition.khronos.opengles.GL10;

import particle.Particle;

import render.RenderState;

import sprite.Sprite;

/** The launcher (paddle). Its size id is its texture: 248 short, 249 normal, 250 long. */
public final class CounterSprite extends Sprite {
	private final int sizeId;

	public CounterSprite(final int sizeId) {
		super(0, 0, TextureAtlas.INSTANCE.getTexture(sizeId));
		this.sizeId = sizeId;
	}

	public int getSizeId() {
		return sizeId;
	}

	/** Whether a falling ball meets the launcher. */
	public boolean touches(final Ball ball) {
		// A rising ball is ignored, so a ball just sent up is not bounced again while it still
		// overlaps.
		return ball.getVelocityY() > 0
				&& overlaps(ball.getX(), ball.getY(), ball.getWidth(), ball.getHeight());
	}

	/** Whether the launcher catches a falling item. */
	public boolean catches(final Particle item) {
		return overlaps(item.getX(), item.getY(), item.getWidth(), item.getHeight());
	}

	private boolean overlaps(final float left, final float top, final float w, final float h) {
		// The comparisons are strict: boxes that only share an edge, such as a ball whose bottom
		// equals the launcher's top, do not overlap.
		return left < x + width && left + w > x && top < y + height && top + h > y;
	}

	/** Draws the launcher where it is now. */
	public void paint(final GL10 gl, final RenderState state) {
		draw(gl, state);
	}
}
