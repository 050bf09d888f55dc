/*
 * Credits a coin change to the coin manager on the UI thread. UpdateBestScoreTask computes the
 * change as board coins minus stored coins, so it can be negative.
 */
package game2;

import app.coin.CoinManager;

final class GameResultTask implements Runnable {
	private LevelScreen screen;
	private final CoinManager coins;
	private final int coinDelta;

	GameResultTask(LevelScreen screen, CoinManager coins, int delta) {
		this.screen = screen;
		this.coins = coins;
		coinDelta = delta;
	}

	@Override
	public final void run() {
		coins.addCoins(coinDelta);
	}
}
