/*
 * Singleton holding the level figures; every method reads or writes the one shared instance, so
 * reset must be called before a new level's shots and time limit are set.
 */
package icebreaker.board;

/**
 * The figures of the level being played: the score, the shots left, the coins picked up and the
 * seconds left on the clock, which runs down while the board is playing.
 */
public final class GameStats {
	public static final GameStats instance = new GameStats();

	private int score;
	private int shots;
	private int coins;
	private float timeLeft;

	private GameStats() {
	}

	/** Clears every figure for a new level. */
	public void reset() {
		score = 0;
		shots = 0;
		coins = 0;
		timeLeft = 0;
	}

	public void setShots(final int shots) {
		this.shots = shots;
	}

	public void setTimeLimit(final int seconds) {
		timeLeft = seconds;
	}

	public void addTime(final float seconds) {
		timeLeft += seconds;
	}

	/** Runs the clock down by seconds, stopping at zero. */
	public void tick(final float seconds) {
		// Clamping at zero means, for example, 0.5 s left ticked by 0.8 s gives 0, not -0.3, so
		// isTimeUp holds and addTime starts from zero.
		timeLeft = Math.max(0, timeLeft - seconds);
	}

	public boolean isTimeUp() {
		// Less-or-equal so a clock clamped to exactly zero counts as up.
		return timeLeft <= 0;
	}

	/** The seconds the win waits for a count-up; nothing is counted up, so none. */
	public float getBonusTime() {
		return 0;
	}

	public void setScore(final int score) {
		this.score = score;
	}

	public void addScore(final int points) {
		score += points;
	}

	public int getScore() {
		return score;
	}

	public void addCoin() {
		++coins;
	}

	public int getCoins() {
		return coins;
	}
}
