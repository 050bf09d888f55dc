/*
 * Holds one row of the score table as plain mutable fields; Overlay builds it from a cursor row in
 * the order level, gold, silver, bronze.
 */
package score;

/**
 * One level's high-score record: gold is the stars won, silver the best score and bronze the
 * last score.
 */
public final class LevelScore {
	/** The level, 1-based. */
	public int level;
	public int gold;
	public int silver;
	public int bronze;

	public LevelScore(final int level, final int gold, final int silver, final int bronze) {
		this.level = level;
		this.gold = gold;
		this.silver = silver;
		this.bronze = bronze;
	}
}
