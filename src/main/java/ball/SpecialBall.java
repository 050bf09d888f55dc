/*
 * Ball of kind 3 that draws an additive glow sprite centred under itself and keeps both its course
 * and its kind when it hits ice.
 */
package ball;

import com.valberia.icebreaker2.iceshape.IceShapeScene;

import game.TextureAtlas;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import sprite.Sprite;

/**
 * The fireball (ball_fire in a glowing ring): it makes the widest blast and burns on through the
 * ice instead of turning back.
 */
public final class SpecialBall extends Ball {
	private final Sprite glow;

	public SpecialBall() {
		super(TextureAtlas.INSTANCE.getTexture(230), 3);
		glow = new Sprite(0, 0, TextureAtlas.INSTANCE.getTexture(232));
		glow.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	}

	@Override
	public void reflectFromIce(final IceShapeScene ice) {
	}

	@Override
	public void paint(final GL10 gl, final RenderState state) {
		// Centres the glow on the ball: a 32-pixel glow around a 16-pixel ball sits 8 pixels up
		// and to the left.
		glow.setPosition(x + (getWidth() - glow.getWidth()) / 2,
				y + (getHeight() - glow.getHeight()) / 2);
		glow.setAlpha(alpha);
		// The glow is drawn before the ball, so the ball shows on top of it.
		glow.draw(gl, state);
		super.paint(gl, state);
	}
}
