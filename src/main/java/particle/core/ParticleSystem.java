/*
 * Keeps a fixed-size array of particles that it recycles rather than frees, split by count into
 * live and dead. Each update ticks the spawner, ages and prunes the live particles, then spawns as
 * many new ones as the accumulated rate allows.
 */
package particle.core;

import app.spawn.Spawner;
import app.tween.Action;
import app.tween.TimedAction;

import buffer.VertexBuffer;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import particle.Particle;

import render.RenderState;

import scene.Bounds;

import texture.Texture;

import util.MathUtil;

/**
 * An emitter: each frame it gives birth to a random rate, between the minimum and the maximum, of
 * particles a second at the points its spawner generates, as long as it holds fewer than its
 * maximum count. Each new particle takes the texture, centred on its point, and every added
 * action's apply; every live particle then moves, ages and takes each timed action's applyTimed
 * once a frame, and dies when its age reaches its lifetime. The particles are drawn with the
 * system's blend function where they fly, so the system itself stays at the origin.
 */
public class ParticleSystem extends Bounds {
	private final Spawner spawner;
	private final float minRate;
	private final float maxRate;
	private final Texture texture;
	private final VertexBuffer buffer;

	/** The live particles first, then the dead ones kept for reuse. */
	private final Particle[] particles;
	/**
	 * The number of live particles; slots at and beyond it hold dead particles or are still null.
	 */
	private int count;

	/** The part of a particle due from earlier frames. */
	private float due;
	private final float[] point = new float[2];

	/**
	 * Every action runs at spawn; the timed ones are also kept in a list of their own for the
	 * per-frame pass.
	 */
	private final ArrayList actions = new ArrayList();
	private final ArrayList timedActions = new ArrayList();

	public ParticleSystem(final Spawner spawner, final float minRate, final float maxRate,
			final int maxCount, final Texture texture, final VertexBuffer buffer) {
		super(0, 0);
		this.spawner = spawner;
		this.minRate = minRate;
		this.maxRate = maxRate;
		this.texture = texture;
		this.buffer = buffer;
		particles = new Particle[maxCount];
	}

	public Spawner getSpawner() {
		return spawner;
	}

	/** Adds an action that each new particle takes at birth and, when timed, every frame. */
	public void addAction(final Action action) {
		actions.add(action);
		if (action instanceof TimedAction) {
			timedActions.add(action);
		}
	}

	public void removeAction(final Action action) {
		actions.remove(action);
		timedActions.remove(action);
	}

	/** An emitter has no extent of its own. */
	@Override
	public float getWidth() {
		return 0;
	}

	@Override
	public float getHeight() {
		return 0;
	}

	@Override
	protected void update(final float seconds) {
		super.update(seconds);
		spawner.tick(seconds);

		// Walks downward, so a particle swapped in from the end has already been ticked and is not
		// ticked twice.
		for (int i = count - 1; i >= 0; i--) {
			final Particle p = particles[i];
			p.tick(seconds);
			// A new particle whose lifetime no action sets keeps a lifetime of 0 and dies on its
			// first update.
			if (p.getAge() >= p.getLifetime()) {
				// The last live particle takes the dead one's place.
				count--;
				particles[i] = particles[count];
				particles[count] = p;
			} else {
				for (int j = 0; j < timedActions.size(); j++) {
					((TimedAction) timedActions.get(j)).applyTimed(p);
				}
			}
		}

		// A fresh rate is drawn each frame, and fractional births carry over in due; for example,
		// 30 a second over 0.05 s gives 1.5, so one birth now and 0.5 kept.
		final float rate = minRate + MathUtil.random.nextFloat() * (maxRate - minRate);
		due += rate * seconds;
		final int births = (int) due;
		due -= births;
		// Particles due while the system is full are not born later.
		for (int i = 0; i < births && count < particles.length; i++) {
			spawn();
		}
	}

	private void spawn() {
		// Slots fill lazily: a new Particle is made only when the slot has never held one;
		// otherwise the dead particle is reset and reused.
		Particle p = particles[count];
		if (p == null) {
			p = new Particle(0, 0, texture, buffer);
			particles[count] = p;
		} else {
			p.reset();
		}
		count++;

		spawner.generate(point);
		// Centres the particle on the generated point before the actions run, so an action may
		// still move it.
		p.setPosition(point[0] - p.getWidth() / 2, point[1] - p.getHeight() / 2);
		for (int i = 0; i < actions.size(); i++) {
			((Action) actions.get(i)).apply(p);
		}
	}

	@Override
	protected void onDraw(final GL10 gl, final RenderState state) {
		for (int i = 0; i < count; i++) {
			final Particle p = particles[i];
			// Each particle takes the system's current blend function at draw time, overriding its
			// own.
			p.setBlendFunction(sourceBlend, destinationBlend);
			p.draw(gl, state);
		}
	}
}
