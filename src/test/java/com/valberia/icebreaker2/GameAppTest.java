package com.valberia.icebreaker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
	private GameApp app;

	@Before
	public void create() {
		app = Robolectric.buildActivity(GameApp.class).create().get();
	}

	@Test
	public void anEngineErrorShowsADialogWhoseButtonEndsTheGame() {
		app.onException(new RuntimeException());
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.isFinishing());
	}

	@Test
	public void playTimeIsSavedOnceOverAPauseAndResume() {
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
