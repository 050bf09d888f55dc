/*
 * Checks the game activity's start, its error dialog and the saving of play time. The activity
 * made by create() has no running engine thread; only the first test builds one with setup(), and
 * it stops that engine in finally so no update thread outlives the test.
 */
package com.valberia.icebreaker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import game2.GameScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
	private GameApp app;

	@Before
	public void create() {
		app = Robolectric.buildActivity(GameApp.class).create().get();
	}

	@Test
	public void theStartedGameReachesTheMainMenuOnItsUpdateThread() throws InterruptedException {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		GameApp running = Robolectric.buildActivity(GameApp.class).setup().get();
		try {
			// Waits at most 1000 sleeps of 10 ms for the update thread to resume the main menu.
			for (int i = 0; i < 1000 && !GameScreen.instance.isResumed(); i++) {
				Thread.sleep(10);
			}
		} finally {
			running.getEngine().stop();
		}
		assertTrue(GameScreen.instance.isResumed());
		assertSame(GameScreen.instance.getScene(), running.getEngine().getScene());
	}

	@Test
	public void anEngineErrorShowsADialogWhoseButtonEndsTheGame() {
		app.onException(new RuntimeException());
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The positive button finishes the activity; idling runs what the click posted before
		// isFinishing is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.isFinishing());
	}

	@Test
	public void anErrorOnTheUpdateThreadShowsTheErrorDialog() throws InterruptedException {
		// The task is queued before start, so an early run on the game thread throws; the loop
		// idles the main looper until a dialog appears.
		app.getEngine().runOnGameThread(() -> {
			throw new IllegalStateException();
		});
		app.getEngine().start();
		for (int i = 0; i < 1000 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		app.getEngine().stop();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void playTimeIsSavedOnceOverAPauseAndResume() {
		// 90,000,000,000 is saved as 90, the value divided by 10^9; the second onPauseGame after
		// the resume steps must not add it again, so the total is 90 and not 180.
		app.playTime = 90000000000L;
		// What onPause and the next onResume run.
		app.onPauseGame();
		app.onCreateResources();
		app.onCreateScene();
		app.onPauseGame();
		assertEquals(90, app.getSharedPreferences(GameApp.PREFERENCE_KEY, 0)
				.getInt("TotalRunningTime", 0));
	}
}
