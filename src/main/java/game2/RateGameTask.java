/*
 * Rate button action: it grants a one-time coin reward, then opens the game's store page.
 */
package game2;

import app.browser.Browser;
import app.coin.CoinManager;
import game.ShopManager;

final class RateGameTask implements Runnable {
	private GameScreen screen;

	RateGameTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		CoinManager coins = ShopManager.instance.getCoinManager();
		// The lock makes the 50-coin grant happen once, while the store page opens on every press.
		if (!coins.isLocked()) {
			coins.lock();
			coins.addCoins(50);
		}
		Browser.openUrl("market://details?id=com.valberia.icebreaker2");
	}
}
