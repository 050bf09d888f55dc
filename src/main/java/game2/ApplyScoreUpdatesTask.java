/*
 * Applies a ranking server's reply on the game thread, after ScoreListCallback posts it following
 * a submission. The total-coin entry updates the rank text. Every other entry updates the level
 * record and the map card at the index given by its id minus one.
 */
package game2;

import app.rank.ScoreEntry;
import screens.LevelCard;
import level2.LevelInfo;

import java.util.ArrayList;

final class ApplyScoreUpdatesTask implements Runnable {
	private ScoreListCallback callback;
	private final ArrayList scores;

	ApplyScoreUpdatesTask(ScoreListCallback callback, ArrayList scores) {
		this.callback = callback;
		this.scores = scores;
	}

	@Override
	public final void run() {
		for (int i = 0; i < scores.size(); i++) {
			ScoreEntry entry = (ScoreEntry) scores.get(i);

			if (entry.getId() == ScoreRankTask.TOTAL_COIN_ID) {
				if (entry.getRank() > 0) {
					callback.task.callback.screen.levelText.setValue(entry.getRank());
				}
			} else {
				// Ids are 1-based level numbers, so an id of 3 updates list index 2.
				int lv = entry.getId() - 1;

				LevelInfo level = callback.task.callback.screen.levelList.getLevel(lv);
				LevelCard card = callback.task.callback.screen.levelMap.getCard(lv);

				// Unranked entries leave the local score, rank and card untouched.
				if (entry.getRank() != ScoreRankTask.NON_RANK_VALUE) {
					level.setSilverCount(entry.getScore());
					level.setRank(entry.getRank());

					card.setRankAndScore(entry.getRank(), entry.getScore());
				}
			}
		}
	}
}
