/*
 * Singleton facade over GameStats.instance: score additions and stats lookups both go to that one
 * shared object.
 */
package icebreaker.board;

/** The level being played, as the board's score calls reach it. */
public final class GameSession {
	public static final GameSession instance = new GameSession();

	private GameSession() {
	}

	public GameStats getStats() {
		return GameStats.instance;
	}

	/** Adds points to the level's score. */
	public void addScore(final int points) {
		GameStats.instance.addScore(points);
	}
}
