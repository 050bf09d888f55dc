/*
 * Lets one SceneEntity stand in as a Background: update advances the entity with tick by the
 * frame's seconds, and draw hands the GL context and render state straight to the entity.
 */
package scene.util;

import background.Background;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;
import scene2.SceneEntity;

/** A background that is one sprite: updated and drawn behind the sprite layers. */
public class SpriteEntity extends Background {
	private final SceneEntity sprite;

	public SpriteEntity(final SceneEntity sprite) {
		this.sprite = sprite;
	}

	@Override
	public void update(final float seconds) {
		sprite.tick(seconds);
	}

	@Override
	public void draw(final GL10 gl, final RenderState state) {
		sprite.draw(gl, state);
	}
}
