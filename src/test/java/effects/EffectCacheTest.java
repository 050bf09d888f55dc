/*
 * Checks that EffectCache loads its four mask frames inside a minimal Robolectric activity whose
 * engine has a 320x480 portrait camera. The stream decorator is static state on TextureFactory, so
 * each test sets it before calling loadTextures. With InputFilter::wrap installed, each frame's
 * bitmap must be as wide as its texture and start with a white pixel, and the engine's texture
 * manager must report one load. With no decorator, the first frame must still load, 70 pixels
 * wide.
 */
package effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.valberia.appext.activity.BaseGameApp;

import engine.Engine;

import options.EngineOptions;
import options.ScreenOrientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import render.RenderState;
import resolution.FillResolutionPolicy;
import scene.SceneLayer;
import stream.InputFilter;
import texture.TextureFactory;

@RunWith(RobolectricTestRunner.class)
public class EffectCacheTest {
	/**
	 * The smallest activity that yields an engine: it loads no resources and shows an empty
	 * one-layer scene.
	 */
	public static final class App extends BaseGameApp {
		@Override
		public Engine createEngine() {
			return new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT,
					new FillResolutionPolicy(), new RenderState(0, 0, 320, 480)));
		}

		@Override
		public void onCreateResources() {
		}

		@Override
		public SceneLayer onCreateScene() {
			return new SceneLayer(1);
		}
	}

	@Test
	public void loadsTheFourBombMasksAsWhiteOnOnePage() {
		// Built before the cache because the final count is read from this activity's engine, and
		// the cache is never handed a reference to it.
		final BaseGameApp app = Robolectric.buildActivity(App.class).create().get();
		// Must be set before loadTextures so the cache's asset reads pass through the decorator.
		TextureFactory.setStreamDecorator(InputFilter::wrap);

		final EffectCache cache = new EffectCache();
		assertTrue(cache.loadTextures());

		for (int i = 0; i < 4; i++) {
			final EffectFrame frame = cache.getEffect(i);
			// The texture must take its width from the decoded bitmap, so the two widths match.
			assertEquals(frame.bitmap.getWidth(), frame.texture.getWidth());
			// OR-ing in 0xff000000 forces alpha to 255, so only the colour is compared: a pixel of
			// 0x80ffffff becomes 0xffffffff, which equals Color.WHITE.
			assertEquals(Color.WHITE, frame.bitmap.getPixel(0, 0) | 0xff000000);
		}
		// All four frames together count as a single load in the manager.
		assertEquals(1, app.getEngine().getTextureManager().getLoadedCount());
	}

	@Test
	public void loadsThePlainMasksWhenNoStreamDecoratorIsSet() {
		// Only the activity's side effects are needed here, so the controller is not kept.
		Robolectric.buildActivity(App.class).create();
		// Clearing the decorator makes the cache read the mask files as plain streams.
		TextureFactory.setStreamDecorator(null);

		final EffectCache cache = new EffectCache();
		assertTrue(cache.loadTextures());
		// The first plain mask is expected to be 70 pixels wide.
		assertEquals(70, cache.getEffect(0).texture.getWidth());
	}
}
