/*
 * Reconciles a ranking server's entries with local progress and sends back whatever is out of
 * date. The total-coin entry shows its rank when positive and is resubmitted with the local coin
 * count when unranked or different. A level entry's server score and rank are copied into the
 * level record and card when ranked. It is resubmitted with the local latest score when unranked
 * or when that score is higher. A non-empty batch is submitted with ScoreListCallback, whose reply
 * ApplyScoreUpdatesTask applies on the game thread.
 */
package game2;

import app.rank.ScoreEntry;
import score.ScoreBoard;
import screens.LevelCard;
import game.ShopManager;
import level2.LevelInfo;
import util.Logger2;

import java.util.ArrayList;

final class ScoreRankTask implements Runnable {
	final RankCallback callback;

	private final ArrayList entries;
	private final ScoreBoard client;

	ScoreRankTask(RankCallback callback, ArrayList scores, ScoreBoard client) {
		this.callback = callback;
		entries = scores;
		this.client = client;
	}

	@Override
	public void run() {
		Logger2.log(String.format("%d Score rank received!", entries.size()));
		// Holds the entries to send back; 5 is only the starting capacity.
		ArrayList<ScoreEntry> scores = new ArrayList<ScoreEntry>(5);

		for (int i = 0; i < entries.size(); i++) {
			ScoreEntry entry = (ScoreEntry) entries.get(i);

			if (entry.getId() == TOTAL_COIN_ID) {
				if (entry.getRank() > 0) {
					callback.screen.levelText.setValue(entry.getRank());
				}

				// For example, a server score of 120 against 150 local coins resubmits 150.
				if (entry.getRank() == NON_RANK_VALUE || ShopManager.instance.getCoinManager().getCoins() != entry.getScore()) {
					entry.setValue(ShopManager.instance.getCoinManager().getCoins());
					scores.add(entry);
				}
			} else {
				int lv = entry.getId() - 1;

				LevelInfo level = callback.screen.levelList.getLevel(lv);
				LevelCard card = callback.screen.levelMap.getCard(lv);

				if (entry.getRank() != NON_RANK_VALUE) {
					level.setSilverCount(entry.getScore());
					level.setRank(entry.getRank());

					card.setRankAndScore(entry.getRank(), entry.getScore());
				}

				// The local latest score (bronze) goes back when it beats the server: 80 against
				// 60 sends 80, while 50 against 60 sends nothing.
				if (entry.getRank() == NON_RANK_VALUE || level.getBronzeCount() > entry.getScore()) {
					entry.setValue(level.getBronzeCount());
					scores.add(entry);
				}
			}
		}

		// No request is made when nothing needs sending.
		if (!scores.isEmpty()) {
			client.submit(scores, new ScoreListCallback(this));
		}
	}

	/**
	 * -1 marks an entry without a rank, and 9999 is the id of the total-coin entry.
	 */
	public final static int NON_RANK_VALUE = -1;
	public final static int TOTAL_COIN_ID = 9999;
}
