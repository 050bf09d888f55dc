/*
 * Stand-in for the score-board service's client, which no package registry serves (and whose
 * server is not to be had): it keeps in memory every score it is sent, board by board, and
 * answers rank requests from them at once. The player's entry on a board is the last score sent
 * for it, ranked 1 + the number of kept scores above it.
 */
package score;

import android.content.Context;
import android.util.SparseArray;

import app.rank.ScoreEntry;

import java.util.ArrayList;

import rank.RankQuery;
import scoreboard.ScoreBoardAdapter;

public final class ScoreBoard {
	/** Board id to the ArrayList of Integer scores sent to it, the player's last. */
	private final SparseArray boards = new SparseArray();
	private boolean ready = false;

	/** Sets the service up for this device; the listener hears of it at once. */
	public void init(final Context context, final ScoreBoardAdapter listener) {
		ready = true;
		listener.onSuccess(context.getPackageName(), "local");
	}

	public boolean isReady() {
		return ready;
	}

	/** Answers the player's entry on each board asked for (a list of RankQuery). */
	public synchronized void requestRanks(final ArrayList queries, final ScoreCallback callback) {
		final ArrayList result = new ArrayList(queries.size());
		for (int i = 0; i < queries.size(); i++) {
			result.add(entry(((RankQuery) queries.get(i)).getId()));
		}
		callback.onScoresLoaded(result);
	}

	/** Keeps the score of each entry (a list of ScoreEntry) and answers the entries ranked. */
	public synchronized void submit(final ArrayList entries, final ScoreCallback callback) {
		final ArrayList result = new ArrayList(entries.size());
		for (int i = 0; i < entries.size(); i++) {
			final ScoreEntry sent = (ScoreEntry) entries.get(i);
			ArrayList scores = (ArrayList) boards.get(sent.getId());
			if (scores == null) {
				scores = new ArrayList();
				boards.put(sent.getId(), scores);
			}
			scores.add(Integer.valueOf(sent.getScore()));
			result.add(entry(sent.getId()));
		}
		callback.onScoresLoaded(result);
	}

	private ScoreEntry entry(final int id) {
		final ArrayList scores = (ArrayList) boards.get(id);
		if (scores == null) {
			return new ScoreEntry(id, -1, 0);
		}
		final int score = ((Integer) scores.get(scores.size() - 1)).intValue();
		int rank = 1;
		for (int i = 0; i < scores.size(); i++) {
			if (((Integer) scores.get(i)).intValue() > score) {
				rank++;
			}
		}
		return new ScoreEntry(id, rank, score);
	}
}
