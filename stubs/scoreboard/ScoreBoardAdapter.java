/*
 * Stand-in for the score-board service's set-up listener, which no package registry serves
 * (see score.ScoreBoard).
 */
package scoreboard;

public abstract class ScoreBoardAdapter {
	/** The service is set up for this player. */
	public abstract void onSuccess(String user, String session);

	/** The service could not be set up. */
	public abstract void onFailure();
}
