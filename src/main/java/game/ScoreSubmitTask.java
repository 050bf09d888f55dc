package game;

import app.rank.ScoreEntry;

/**
 * Runnable task, used to notify the
 * {@link ProgressListener} of the users
 * current rank and points.
 */
final class ScoreSubmitTask implements Runnable {
	private ScoreBoardLoader scoreBoard;
	// the progress-listener
	private final ProgressListener listener;
	// the current score
	private final ScoreEntry score;
	
	ScoreSubmitTask(ScoreBoardLoader scoreBoard, ProgressListener listener, ScoreEntry score) {
		this.scoreBoard = scoreBoard;
		this.listener = listener;
		this.score = score;
	}

	/**
	 * Runs on the thread GameApp posts to. The loader posts it only with a non-null listener. Rank
	 * is passed first, then points.
	 */
	@Override public final void run() {
		listener.onValueChanged(score.getRank(),
				score.getScore());
	}
}
