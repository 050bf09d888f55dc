/*
 * Runnable that calls finish on the shared GameApp activity; ContinueButtonAction posts it to the
 * UI thread.
 */
package icebreaker.scene;

import com.valberia.icebreaker2.GameApp;

/**
 * Back in the quit dialog (a second Back) and its Quit button: ends the game's activity. Runs on
 * the UI thread.
 */
final class BackKeyAction implements Runnable {
	BackKeyAction(final MainMenuScene scene) {
	}

	@Override
	public final void run() {
		GameApp.instance.finish();
	}
}
