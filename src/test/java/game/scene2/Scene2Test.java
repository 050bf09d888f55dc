/*
 * Ticks scene2 widgets by hand with fixed time steps and checks when they call back and where they
 * end up. Setup creates GameApp, runs one engine frame so the splash's posted loading happens,
 * then loads the EffectCache textures. Before reading calls, each check runs an engine frame with
 * no elapsed time, so any callback queued for the engine's next frame has run.
 */
package game.scene2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.bubble.DelayedBubble;

import com.valberia.icebreaker2.GameApp;

import effects.EffectCache;

import game.TextureAtlas;

import icebreaker.board.GameBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Scene2Test {
	/**
	 * Counters for the callbacks under test: calls[0] for the first, calls[1] for the dismissal in
	 * the curtain test.
	 */
	private final int[] calls = new int[2];

	@Before
	public void startGame() throws Exception {
		// The splash screen posts the loading of textures, sounds and fonts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Robolectric.buildActivity(GameApp.class).create();
		runQueued();
		assertTrue(new EffectCache().loadTextures());
	}

	private static void runQueued() throws Exception {
		// A zero-length frame runs queued engine work without moving any game clock forward.
		GameApp.instance.getEngine().onUpdate(0);
	}

	@Test
	public void aStarBurstCallsItsListenerWhenDone() throws Exception {
		final GameBoard board = new GameBoard(0, 0, 320, 480);
		final StarBurst burst = new StarBurst(100, 100, new DelayedBubble(null));
		board.addChild(burst);
		burst.setOnFinished(() -> calls[0]++);

		// After 1.4 s the burst has not finished; adding 0.2 s (1.6 s in all) must end it exactly
		// once.
		burst.tick(1.4f);
		runQueued();
		assertEquals(0, calls[0]);
		burst.tick(0.2f);
		runQueued();
		assertEquals(1, calls[0]);
	}

	@Test
	public void theLoadingCurtainTellsWhenShownAndWhenGone() throws Exception {
		final ResultPanel curtain = new ResultPanel(0, 0, 320, 480);
		// Three ticks of 0.1 s, 0.3 s in all, must be enough for the shown callback to fire once.
		curtain.show(3, false, () -> calls[0]++);
		for (int i = 0; i < 3; i++) {
			curtain.tick(0.1f);
		}
		runQueued();
		assertEquals(1, calls[0]);

		// It slides out, then tells.
		curtain.dismiss(() -> calls[1]++);
		for (int i = 0; i < 4; i++) {
			curtain.tick(0.1f);
		}
		// After 0.4 s the curtain is still sliding out, and the dismiss callback has not yet been
		// checked.
		assertTrue(curtain.isAnimating());
		// Another 1.0 s (1.4 s after dismiss) must finish the slide, so the callback runs once and
		// animation stops.
		for (int i = 0; i < 10; i++) {
			curtain.tick(0.1f);
		}
		runQueued();
		assertEquals(1, calls[1]);
		assertFalse(curtain.isAnimating());
	}

	@Test
	public void anExplosionPopupTellsWhenItsAnimationEnds() throws Exception {
		final PopupButton popup = new PopupButton(100, 100, new DelayedBubble(null), false, 30);
		popup.setOnTap(() -> calls[0]++);
		// Its sprite joins on the first tick; the nine frames take 500 ms in all.
		popup.tick(0.1f);
		// Timing starts after the first tick adds the sprite: 0.4 s is short of the 0.5 s
		// animation, and another 0.2 s (0.6 s in all) passes its end.
		popup.tick(0.4f);
		runQueued();
		assertEquals(0, calls[0]);
		popup.tick(0.2f);
		runQueued();
		assertEquals(1, calls[0]);
	}

	@Test
	public void theProgressBarMovesToEachTargetAtItsTextureHeight() {
		final ProgressBar bar = new ProgressBar();
		// Each one-second tick must let the bar reach its target before the next target is set.
		bar.setTarget(0.2f);
		bar.tick(1f);
		bar.setTarget(0.5f);
		bar.tick(1f);
		// At 0.5 the bar is half its full barWidth, it is as tall as texture 196, and its label
		// shows 50.
		assertEquals(bar.barWidth / 2, bar.getWidth(), 0f);
		assertEquals(TextureAtlas.INSTANCE.getTexture(196).getHeight(), bar.getHeight(), 0f);
		assertEquals(50, bar.percentLabel.getShown());
	}

	@Test
	public void aBannerRisesAndFadesOut() {
		final TextBanner banner = new TextBanner(0, 0, TextureAtlas.INSTANCE.getTexture(161));
		banner.layout(50, 300, 1f);
		for (int i = 0; i < 30; i++) {
			banner.tick(0.1f);
		}
		// Thirty ticks of 0.1 s give 3 s, after which the banner has risen five of its own heights
		// and is fully transparent; a 20-pixel banner would end at y = 200.
		assertEquals(300 - banner.getHeight() * 5, banner.getY(), 0.01f);
		assertEquals(0f, banner.getAlpha(), 0.01f);
	}
}
