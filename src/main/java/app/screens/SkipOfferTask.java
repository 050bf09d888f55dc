/*
 * Detaches the failed-level menu first, then asks its host, cast to LevelScreen, to show the skip
 * dialog.
 */
package app.screens;

import game2.LevelScreen;

/**
 * Skip button of the level-failed screen: the skip-level dialog takes its place.
 */
final class SkipOfferTask implements Runnable {
	private final MenuScreen owner;

	SkipOfferTask(final MenuScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.onDetach();
		((LevelScreen) owner.app).showSkipDialog();
	}
}
