/*
 * Extends Sprite with an age, a lifetime and a sinking speed. Update adds these on top of Bounds'
 * motion, and ParticleSystem reads the age and lifetime to decide when a particle dies.
 */
package particle;

import buffer.VertexBuffer;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import sprite.Sprite;

import texture.Texture;

/**
 * One small moving entity: a textured quad that flies with its velocity, turns and scales about
 * its centre, and counts its age. An emitter's particles die when their age reaches their
 * lifetime; the board's falling items sink at their depth speed until they are collected or drop
 * below the board.
 */
public class Particle extends Sprite {
	private float age;
	private float lifetime;
	/** How fast the particle sinks, in pixels a second, on top of its velocity. */
	private float depth;

	public Particle(final float x, final float y, final Texture texture, final VertexBuffer buffer) {
		super(x, y, texture, buffer);
		// Rotation and scale both pivot on the quad's centre, so turning or growing keeps the
		// particle in place.
		setRotationCenter(width / 2, height / 2);
		setScaleCenter(width / 2, height / 2);
	}

	/** Seconds since the particle was born. */
	public float getAge() {
		return age;
	}

	public float getLifetime() {
		return lifetime;
	}

	public void setLifetime(final float lifetime) {
		this.lifetime = lifetime;
	}

	public void setDepth(final float depth) {
		this.depth = depth;
	}

	/** Draws the particle where it is now. */
	public void paint(final GL10 gl, final RenderState state) {
		draw(gl, state);
	}

	/** Runs when the launcher catches the particle; an item gives its effect here. */
	public void collect() {
	}

	@Override
	protected void update(final float seconds) {
		super.update(seconds);
		// Runs after super.update has applied the velocity, so depth adds a steady downward drift;
		// for example, a depth of 60 over 0.5 s moves y 30 further.
		y += depth * seconds;
		age += seconds;
	}

	/** Makes the particle new again: no age, at rest, unturned and unscaled. */
	@Override
	public void onReset() {
		// Lifetime and position are left as they were; the caller sets them again after a reset.
		age = 0;
		depth = 0;
		velocityX = velocityY = 0;
		accelerationX = accelerationY = 0;
		rotation = 0;
		setScale(1f);
	}
}
