/*
 * Stand-in for the score-board service's rank request of one board (see score.ScoreBoard).
 */
package rank;

public final class RankQuery {
	private final int id;

	/** The board: a 1-based level, or 9999 for the total coins. */
	public RankQuery(final int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
