package app.screens;

import game.ShopManager;
import game2.LevelScreen;

/**
 * OK of the skip-level dialog: with 50 coins to spend, they are spent and the next level is
 * loaded; without, the coin store opens over the level.
 */
final class LevelSelectDispatchTask implements Runnable {
	private final PauseScreen owner;

	LevelSelectDispatchTask(final PauseScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.onDetach();
		if (ShopManager.instance.getAdManager().spendCoins(50)) {
			((LevelScreen) owner.app).nextLevel();
		} else {
			((LevelScreen) owner.app).hideOverlay();
		}
	}
}
