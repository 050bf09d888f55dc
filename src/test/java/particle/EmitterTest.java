package particle;

import static org.junit.Assert.assertEquals;

import app.buffer.BufferManager;
import app.effects.SmallSparkEffect;

import atlas.AtlasManager;

import game.TextureAtlas;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import render.RenderState;

@RunWith(RobolectricTestRunner.class)
public class EmitterTest {
	private int quads;

	/** A GL that counts the quads drawn with it. */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class[] { GL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("glDrawArrays")) {
					quads++;
				}
				return null;
			});

	private int drawn(final SmallSparkEffect effect) {
		quads = 0;
		effect.draw(gl, new RenderState(0, 0, 320, 480));
		return quads;
	}

	@Test
	public void holdsAtMostItsMaximumAndParticlesDieAtTheirLifetime() {
		BufferManager.setInstance(new BufferManager());
		TextureAtlas.INSTANCE.loadTextures(RuntimeEnvironment.getApplication(), new AtlasManager(),
				"texes/");
		// 20 particles a second, at most 10, each living 0.5 s.
		final SmallSparkEffect effect = new SmallSparkEffect(100, 100, 50, 20, 3);

		effect.tick(1f);
		assertEquals(10, drawn(effect));
		effect.tick(0.25f);
		assertEquals(10, drawn(effect));
		// The first ten reach 0.5 s and die; the five due this frame are born.
		effect.tick(0.25f);
		assertEquals(5, drawn(effect));
	}
}
