/*
 * Checks that the sound and music loaders open audio files from the app's assets and that
 * releaseAll on each manager ends the player. player keeps the shadow of the most recently created
 * media player, which must read STARTED after play and END once both managers release.
 */
package audio;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.music.MusicLoader;
import app.music.MusicManager;
import app.sound.SoundLoader;
import app.sound.SoundPoolManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioLoadTest {
	@Test
	public void loadersOpenShippedAssetsAndReleaseAllReleasesThem() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		// No media framework here: the shadow player takes any data source as playable.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		final AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));

		final SoundPoolManager sounds = new SoundPoolManager();
		SoundLoader.load(sounds, context, "sounds/bn_pressed.ogg");
		final MusicManager music = new MusicManager();
		// MusicLoader.load returns the music, which is played at once, before any release.
		MusicLoader.load(music, context, "sounds/level_bg.ogg").play();
		assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());

		sounds.releaseAll();
		music.releaseAll();

		assertEquals(ShadowMediaPlayer.State.END, player.get().getState());
	}
}
