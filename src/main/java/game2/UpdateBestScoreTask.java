package game2;

import app.coin.CoinManager;
import ui.Overlay;
import score.LevelScore;
import com.valberia.icebreaker2.GameApp;
import game.ShopManager;
import level2.LevelInfo;

final class UpdateBestScoreTask implements Runnable {
	private LevelScreen screen;
	private final int time;
	private final int silverCount;
	private final int stars;
	private final LevelInfo info;
	/** The star count stored before this level's result raised it. */
	private final int gold;

	UpdateBestScoreTask(LevelScreen screen, int time, int silverCount, int stars, LevelInfo info) {
		this.screen = screen;
		this.time = time;
		this.silverCount = silverCount;
		this.stars = stars;
		this.info = info;
		gold = info.getGoldCount();
	}

	@Override
	public final void run() {
		// time holds the new score and silverCount the previous best. A record is written only
		// when the score beats the best or the stars beat the stored count.
		if (time > silverCount || stars > gold) {
			Overlay hiscore = GameApp.instance.getOverlay();
			// update high score record

			LevelScore record = hiscore.getRecord(screen.currentLevel);

			if (record != null) {
				// An existing record keeps the higher score and star count. For example, a best of
				// 800 and a new 650 stores 800.
				hiscore.updateRecord(screen.currentLevel, time, Math.max(time, record.silver), Math.max(record.gold, stars));
			} else {
				hiscore.addRecord(screen.currentLevel, time, time, stars);
			}
		}

		// credit the difference between the board's coins and the stored coins
		int coins = screen.board.getTime();
		CoinManager adManager = ShopManager.instance.getCoinManager();
		coins -= adManager.getCoins();

		GameApp.instance.runOnUiThread(new GameResultTask(screen, adManager, coins));

	}
}
