/*
 * Tests particle effects with no real GL. A dynamic proxy implements GL10, counts each
 * glDrawArrays as one quad, records the y of the first glTranslatef after each glPushMatrix and
 * keeps the angle of the last glRotatef. Every other call returns null. Each test loads textures
 * into the shared atlas, ticks effects by given times in seconds, draws them through the proxy and
 * checks the quad counts, particle heights or angles.
 */
package particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.buffer.BufferManager;
import app.effects.SmallSparkEffect;
import app.effects.TrailEffect;
import app.tween.RotationAction;
import app.tween.ScaleTween;
import app.tween.SingleAxisTween;

import atlas.AtlasManager;

import game.TextureAtlas;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import render.RenderState;

@RunWith(RobolectricTestRunner.class)
public class EmitterTest {
	private int quads;
	/** The y each quad is moved to (the first move after each push), and the last turn. */
	private final List ys = new ArrayList();
	/**
	 * Set by glPushMatrix and cleared by the next glTranslatef, so only the first move after each
	 * push is recorded as a particle's y.
	 */
	private boolean pushed;
	private float turn;

	/** A GL that counts the quads drawn with it. */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class[] { GL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("glDrawArrays")) {
					quads++;
				} else if (method.getName().equals("glPushMatrix")) {
					pushed = true;
				} else if (method.getName().equals("glTranslatef") && pushed) {
					// args[1] is the y argument of glTranslatef.
					ys.add(args[1]);
					pushed = false;
				} else if (method.getName().equals("glRotatef")) {
					turn = (Float) args[0];
				}
				return null;
			});

	private void loadTextures() {
		// A fresh BufferManager comes before the atlas load, so the textures are loaded into new
		// buffers, not ones from an earlier test.
		BufferManager.setInstance(new BufferManager());
		TextureAtlas.INSTANCE.loadTextures(RuntimeEnvironment.getApplication(), new AtlasManager(),
				"texes/");
	}

	/** Whether every particle drawn now has its centre within 5 of y. */
	private boolean allNear(final TrailEffect trail, final float y) {
		ys.clear();
		trail.draw(gl, new RenderState(0, 0, 320, 480));
		// The recorded y plus half the texture's height is taken as the particle's centre.
		final float half = TextureAtlas.INSTANCE.getTexture(6).getHeight() / 2f;
		for (int i = 0; i < ys.size(); i++) {
			if (Math.abs((Float) ys.get(i) + half - y) > 5) {
				return false;
			}
		}
		// An empty draw counts as a failure, so the check cannot pass with nothing drawn.
		return !ys.isEmpty();
	}

	private int drawn(final SmallSparkEffect effect) {
		// The counter is reset before each draw, so the result is that draw's quads alone.
		quads = 0;
		effect.draw(gl, new RenderState(0, 0, 320, 480));
		return quads;
	}

	@Test
	public void holdsAtMostItsMaximumAndParticlesDieAtTheirLifetime() {
		loadTextures();
		// 20 particles a second, at most 10, each living 0.5 s.
		final SmallSparkEffect effect = new SmallSparkEffect(100, 100, 50, 20, 3);

		// One second would give 20 particles, but the limit of 10 caps it.
		effect.tick(1f);
		assertEquals(10, drawn(effect));
		effect.tick(0.25f);
		assertEquals(10, drawn(effect));
		// The first ten reach 0.5 s and die; the five due this frame are born.
		effect.tick(0.25f);
		assertEquals(5, drawn(effect));
	}

	@Test
	public void aTrailSpawnsWhereItIsPutAndFollowsItsObject() {
		loadTextures();
		final TrailEffect trail = new TrailEffect(100, 200, 10, 0);
		// show comes before the first tick.
		trail.show();
		trail.tick(0.05f);
		assertTrue(allNear(trail, 200));
		// Once the first particles have died, the new ones come from where the trail was moved.
		trail.moveTo(150, 300);
		trail.tick(0.2f);
		assertTrue(allNear(trail, 300));
	}

	@Test
	public void particleActionsTakeTheValuesTheyAreGiven() {
		loadTextures();
		final Particle p = new Particle(0, 0, TextureAtlas.INSTANCE.getTexture(6),
				new buffer.VertexBuffer(8, 8));
		// The angle is drawn from the range 10 to 20, so only the bounds are checked.
		new RotationAction(10, 20).apply(p);
		p.draw(gl, new RenderState(0, 0, 320, 480));
		assertTrue(turn >= 10 && turn <= 20);

		new ScaleTween(2, 4, 0, 1).apply(p);
		// At the tween's start the scale is 2, so the scaled width is twice the width.
		assertEquals(2 * p.getWidth(), p.getScaledWidth(), 0.001f);

		final SingleAxisTween spin = new SingleAxisTween(90, 180, 1, 2);
		spin.apply(p);
		p.draw(gl, new RenderState(0, 0, 320, 480));
		// Before the tween's start time of 1, the angle holds its start value of 90.
		assertEquals(90, turn, 0.001f);
		p.tick(1.5f);
		spin.applyTimed(p);
		p.draw(gl, new RenderState(0, 0, 320, 480));
		// At 1.5 the tween is halfway: 90 + (180 - 90) x (1.5 - 1) / (2 - 1) = 135.
		assertEquals(135, turn, 0.001f);
	}
}
