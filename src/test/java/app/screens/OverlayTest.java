/*
 * Checks overlay screens on a bare host screen, outside the game: a ConfirmButton fires only on a
 * full tap while enabled, a shown overlay takes every touch and key, and once hidden they reach
 * the host again. Every callback appends a name to calls, so each test asserts the order of what
 * ran. Atlas textures are loaded before each test because the buttons draw with them.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import app.buffer.BufferManager;
import app.screen.AbstractScreen;

import atlas.AtlasManager;

import engine.Engine;

import game.TextureAtlas;

import input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

import options.EngineOptions;
import options.ScreenOrientation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import render.RenderState;
import resolution.FillResolutionPolicy;
import scene.SceneLayer;
import scene.TouchFallback;
import screens.ConfirmButton;
import stream.InputFilter;
import texture.TextureFactory;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
	/**
	 * Shared log of what ran, in order; Record, the host's fallback and the overlay's key handler
	 * all write to it.
	 */
	private final List<String> calls = new ArrayList<String>();

	private final class Record implements Runnable {
		private final String name;

		Record(String name) {
			this.name = name;
		}

		@Override
		public void run() {
			calls.add(name);
		}
	}

	/** A full screen whose scene records the touches nothing in it handles; it keeps its keys. */
	private final class Host extends AbstractScreen {
		final SceneLayer scene = new SceneLayer(1);
		Overlay overlay;

		Host(Engine engine) {
			super(null, RuntimeEnvironment.getApplication(), engine);
			// The fallback gets only touches that no touchable in the scene took; returning true
			// marks them handled, and each one is logged.
			scene.setFallbackListener(new TouchFallback() {
				@Override
				public boolean onTouch(SceneLayer l, TouchEvent evt) {
					calls.add("host touch");
					return true;
				}
			});
		}

		@Override
		public SceneLayer getScene() {
			return scene;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The overlay is asked first and only keys it refuses reach the host's log line;
			// overlay must be set before the first key, as host() does.
			if (overlay.onKeyDown(keyCode, event))
				return true;
			calls.add("host key " + keyCode);
			return true;
		}

		@Override
		protected void onAttach() {
		}

		@Override
		protected void onCreate() {
		}

		@Override
		protected void onDestroy() {
		}

		@Override
		protected void onDetach() {
		}

		@Override
		protected void onLoad() {
		}

		@Override
		protected void onUnload() {
		}
	}

	/** An overlay of one button, which takes every key. */
	private final class Overlay extends BaseScreen {
		ConfirmButton button;

		Overlay(Host host) {
			super(host, host.camera);
		}

		@Override
		public void setUp() {
			button = new ConfirmButton(100, 100, TextureAtlas.INSTANCE.getTexture(153), 1, false,
					new Record("overlay button"));
			button.setPosition(100, 100);
			// The button goes into the scene's last layer to be drawn and into its touchables to
			// receive taps.
			scene.getLastLayer().addEntity(button);
			scene.addTouchable(button);
		}

		@Override
		public boolean onKey(int keyCode, KeyEvent event) {
			calls.add("overlay key " + keyCode);
			return true;
		}
	}

	@Before
	public void loadTextures() {
		BufferManager.setInstance(new BufferManager());
		TextureFactory.setStreamDecorator(InputFilter::wrap);
		TextureAtlas.INSTANCE.loadTextures(RuntimeEnvironment.getApplication(), new AtlasManager(),
				"texes/");
	}

	private static void touch(SceneLayer scene, int action, float x, float y) {
		scene.onTouch(new TouchEvent(action, 0, x, y, null));
	}

	private static void tap(SceneLayer scene, float x, float y) {
		touch(scene, MotionEvent.ACTION_DOWN, x, y);
		touch(scene, MotionEvent.ACTION_UP, x, y);
	}

	private Host host() {
		// The host gets its own engine with a 480 x 800 portrait render state; the overlay is
		// created right away so its setUp has run before a test attaches it.
		Host host = new Host(new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), new RenderState(0, 0, 480, 800))));
		host.overlay = new Overlay(host);
		host.overlay.create();
		return host;
	}

	@Test
	public void buttonRunsOnATapReleasedOnItOnlyWhileEnabled() {
		SceneLayer scene = new SceneLayer(1);
		ConfirmButton button = new ConfirmButton(0, 0, TextureAtlas.INSTANCE.getTexture(153), 3,
				new Record("tap"));
		button.setPosition(50, 50);
		scene.addTouchable(button);

		// Pressed on it, released off it: nothing runs.
		touch(scene, MotionEvent.ACTION_DOWN, 55, 55);
		touch(scene, MotionEvent.ACTION_UP, 400, 400);
		assertEquals(List.of(), calls);

		tap(scene, 55, 55);
		assertEquals(List.of("tap"), calls);

		// Once disabled, the same tap runs nothing: calls still holds only the earlier entry.
		button.setEnabled(false);
		tap(scene, 55, 55);
		assertEquals(List.of("tap"), calls);
	}

	@Test
	public void shownOverlayTakesTouchesAndKeysUntilHidden() {
		Host host = host();
		Overlay overlay = host.overlay;
		overlay.onAttach();
		assertTrue(overlay.isPaused());

		tap(host.scene, 105, 105);
		// The tap at 300, 300 misses the button yet logs nothing, so the shown overlay keeps even
		// missed touches from the host's fallback.
		tap(host.scene, 300, 300);
		host.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(List.of("overlay button", "overlay key " + KeyEvent.KEYCODE_BACK), calls);

		calls.clear();
		overlay.onDetach();
		assertFalse(overlay.isPaused());
		tap(host.scene, 105, 105);
		host.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Hidden, the overlay lets every event through: the down and the up of one tap each reach
		// the fallback, hence two host touch entries, and back reaches the host.
		assertEquals(List.of("host touch", "host touch", "host key " + KeyEvent.KEYCODE_BACK),
				calls);
	}

	@Test
	public void backButtonIsABackPressInTheOverlay() {
		Host host = host();
		host.overlay.onAttach();
		// backButton comes from BaseScreen, not from setUp; tapping it is logged as the overlay's
		// own back key.
		ConfirmButton back = host.overlay.backButton;

		tap(host.scene, back.getX() + 1, back.getY() + 1);
		assertEquals(List.of("overlay key " + KeyEvent.KEYCODE_BACK), calls);
	}
}
