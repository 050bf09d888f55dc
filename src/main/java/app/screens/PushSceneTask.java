/*
 * Defers the dialog's closing to the game thread by posting a LevelStartTask, which reaches the
 * dialog through owner.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

/**
 * Cancel of the skip-level dialog: closes it on the game thread (LevelStartTask).
 */
final class PushSceneTask implements Runnable {
	final PauseScreen owner;

	PushSceneTask(final PauseScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		GameApp.instance.runOnGameThread(new LevelStartTask(this));
	}
}
