/*
 * Detaches the pause overlay, then either spends the coins and moves the LevelScreen on, or opens
 * its store.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

import game.ShopManager;
import game2.LevelScreen;

import ui.Overlay;

/**
 * OK of the skip-level dialog: with 50 coins to spend, they are spent, the skipped level is
 * recorded (no stars, no score) so that the level select keeps the next one open, and the next
 * level is loaded; without, the coin store opens over the level.
 */
final class LevelSelectDispatchTask implements Runnable {
	private final PauseScreen owner;

	LevelSelectDispatchTask(final PauseScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Detached before either branch, so the overlay is gone whichever one runs.
		owner.onDetach();
		// A false result takes the store branch, and nothing is recorded.
		if (ShopManager.instance.getCoinManager().spendCoins(50)) {
			final Overlay scores = GameApp.instance.getOverlay();
			// An existing record is left alone, so a level already passed keeps its stars and
			// score.
			if (scores.getRecord(owner.level) == null) {
				scores.addRecord(owner.level, 0, 0, 0);
			}
			((LevelScreen) owner.app).nextLevel();
		} else {
			((LevelScreen) owner.app).showStore();
		}
	}
}
