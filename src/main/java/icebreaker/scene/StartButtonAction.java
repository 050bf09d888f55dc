/*
 * Runnable that posts RefreshTask, built with this action and so with its scene, to the game
 * thread.
 */
package icebreaker.scene;

import com.valberia.icebreaker2.GameApp;

/**
 * Cancel of the quit dialog: closes it on the game thread (RefreshTask).
 */
final class StartButtonAction implements Runnable {
	final MainMenuScene scene;

	StartButtonAction(final MainMenuScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		GameApp.instance.runOnGameThread(new RefreshTask(this));
	}
}
