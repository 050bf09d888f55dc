/*
 * Checks how the shared sound bank obeys its sound and music switches, using the engine's sound
 * pool and shadow media players. The first player created while loading is taken as the music
 * player, and played counts the effect streams the shadow pool has started.
 */
package app.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import engine.Engine;

import game.SoundBank;
import game.TextureAtlas;

import java.util.ArrayList;
import java.util.List;

import options.EngineOptions;
import options.ScreenOrientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import render.RenderState;
import resolution.FillResolutionPolicy;

@RunWith(RobolectricTestRunner.class)
public class SoundBankTest {
	@Test
	public void switchesSilencePlayAndPlayMusic() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		// Every data source gets empty media info, so the shadow players accept the music files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		final List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> players.add(shadow));
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), new RenderState(0, 0, 320, 480)).setNeedsSound(true)
				.setNeedsMusic(true));
		TextureAtlas.INSTANCE.loadTextures(context, engine.getTextureManager(), "texes/");
		final SoundBank bank = SoundBank.INSTANCE;
		bank.loadSounds(context, engine, TextureAtlas.INSTANCE, "sounds/");
		final ShadowSoundPool pool = shadowOf(engine.getSoundManager().getSoundPool());
		// The shadow pool records every stream it starts.
		final List<?> played = ReflectionHelpers.getField(pool, "playedSounds");
		final ShadowMediaPlayer music = players.get(0);
		for (int i = 0; i < 4; i++) {
			// loadSounds also leaves four fonts, indexes 0 to 3, in the bank.
			assertNotNull(bank.getFont(i));
		}

		bank.play(2);
		bank.playMusic(0);
		assertEquals(1, played.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());

		bank.toggleMusic();
		assertFalse(bank.isMusicOn());
		assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());
		// With music off, stopping and playing again keeps the player paused; only turning music
		// back on starts it.
		bank.stopMusic(0);
		bank.playMusic(0);
		assertEquals(ShadowMediaPlayer.State.PAUSED, music.getState());

		bank.disableSound();
		bank.play(2);
		// After disableSound, play(2) starts nothing, so the count stays at 1.
		assertEquals(1, played.size());
		bank.toggleSound();
		bank.toggleMusic();
		assertTrue(bank.isSoundOn() && bank.isMusicOn());
		bank.play(2);
		// Both switched back on: the same effect adds a second stream, and music is started again
		// without another playMusic call.
		assertEquals(2, played.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
	}
}
