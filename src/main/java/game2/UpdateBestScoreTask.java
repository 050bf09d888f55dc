package game2;

import app.coin.CoinManager;
import ui.Overlay;
import score.LevelScore;
import com.valberia.icebreaker2.GameApp;
import game.ShopManager;
import level2.LevelInfo;

final class UpdateBestScoreTask implements Runnable {
	private LevelScreen screen;
	private final int score;
	private final int best;
	private final int stars;
	private final LevelInfo info;
	/** The star count stored before this level's result raised it. */
	private final int gold;

	UpdateBestScoreTask(LevelScreen screen, int score, int best, int stars, LevelInfo info) {
		this.screen = screen;
		this.score = score;
		this.best = best;
		this.stars = stars;
		this.info = info;
		gold = info.getGoldCount();
	}

	@Override
	public final void run() {
		// score holds the new score and best the previous best. A record is written only
		// when the score beats the best or the stars beat the stored count.
		if (score > best || stars > gold) {
			Overlay hiscore = GameApp.instance.getOverlay();
			// update high score record

			LevelScore record = hiscore.getRecord(screen.currentLevel);

			if (record != null) {
				// An existing record keeps the higher score and star count. For example, a best of
				// 800 and a new 650 stores 800.
				hiscore.updateRecord(screen.currentLevel, score, Math.max(score, record.silver), Math.max(record.gold, stars));
			} else {
				hiscore.addRecord(screen.currentLevel, score, score, stars);
			}
		}

		// credit the difference between the board's coins and the stored coins
		int coins = screen.board.getCoins();
		CoinManager coinManager = ShopManager.instance.getCoinManager();
		coins -= coinManager.getCoins();

		GameApp.instance.runOnUiThread(new GameResultTask(screen, coinManager, coins));

	}
}
