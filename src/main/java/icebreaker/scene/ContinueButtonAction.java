/*
 * Runnable that posts BackKeyAction to the UI thread through GameApp, carrying the scene along.
 */
package icebreaker.scene;

import com.valberia.icebreaker2.GameApp;

/**
 * Quit of the quit dialog: the game ends, on the UI thread (BackKeyAction).
 */
final class ContinueButtonAction implements Runnable {
	private final MainMenuScene scene;

	ContinueButtonAction(final MainMenuScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		GameApp.instance.runOnUiThread(new BackKeyAction(scene));
	}
}
