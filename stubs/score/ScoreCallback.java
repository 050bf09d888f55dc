/*
 * Stand-in for the score-board service's list result (see score.ScoreBoard): the entries a rank
 * request or a submit answers with, or a failure.
 */
package score;

import java.util.ArrayList;

public abstract class ScoreCallback {
	/** The answer: a list of app.rank.ScoreEntry. */
	public abstract void onScoresLoaded(ArrayList scores);

	public abstract void onFailure();
}
