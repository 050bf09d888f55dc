package scene;

import entity.Projectile;
import render.RenderState;
import scene2.SceneEntity;
import texture.Texture;

/**
 * A {@link SceneLayer} subclass with a single
 * drawing layer, which holds a {@link Projectile}
 * covering the bounds of the given {@link RenderState}.
 * 
 * @see SceneLayer
 */
public final class Shooter extends SceneLayer {
	/**
	 * Construct a new {@code Shooter}.
	 * 
	 * @param state    the target {@link RenderState}
	 * @param texture  the texture of the projectile
	 */
	public Shooter(RenderState state, Texture texture) {
		// Passes placeholder extras to the private constructor. Only the state's bounds and the
		// texture reach the projectile.
		this(state, texture, -1f, 1f, 1f);
	}

	private Shooter(RenderState state, Texture texture,
			float angle, float amplitude, float damping) {
		// Exactly one drawing layer, so getLastLayer() below is index 0.
		super(1);
		Projectile projectile = new Projectile(state.getX(), state.getY(),
				state.getWidth(), state.getHeight(), texture);
		
		// The projectile takes the state's x, y, width and height as read at construction.
		getLastLayer().add((SceneEntity) projectile);
	}
}
