package particle.core;

import app.spawn.Spawner;
import atlas.AtlasBase;
import javax.microedition.khronos.opengles.GL10;
import render.RenderState;
import texture.Texture;

/**
 * A {@link ParticleSystem} subclass which blends
 * with the source alpha-channel and can
 * be shown and hidden.
 */
public class BlendSprite extends ParticleSystem {

	private boolean visible;

	public BlendSprite(Spawner spawner, float minRate, float maxRate, int maxCount,
			Texture texture) {

		// The region spans the full texture, sized from its width and height.
		super(spawner, minRate, maxRate, maxCount, texture, AtlasBase.Region.create(texture.getWidth(),
				texture.getHeight()));

		visible = true;
		// Standard alpha blending: result = src × srcAlpha + dst × (1 − srcAlpha).
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	protected final void onDraw(GL10 gl, RenderState state) {
		// The local flag and setVisible are both switched by show and hide, and drawing checks the
		// local flag.
		if (visible)
			super.onDraw(gl, state);
	}
	
	public final void show() {
		visible = true;
		setVisible(true);
	}
	
	public final void hide() {
		visible = false;
		setVisible(false);
	}
}
