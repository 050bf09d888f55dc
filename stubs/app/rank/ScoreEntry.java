/*
 * Stand-in for the score-board service's entry (see score.ScoreBoard): the player's score on one
 * board and its rank, -1 when the board has none.
 */
package app.rank;

public final class ScoreEntry {
	private final int id;
	private final int rank;
	private int score;

	public ScoreEntry(final int id, final int rank, final int score) {
		this.id = id;
		this.rank = rank;
		this.score = score;
	}

	public int getId() {
		return id;
	}

	public int getRank() {
		return rank;
	}

	public int getScore() {
		return score;
	}

	/** The score to submit with this entry. */
	public void setValue(final int score) {
		this.score = score;
	}
}
