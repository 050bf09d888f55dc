package game;

/**
 * Runnable task, posted when the scores
 * could not be loaded. It does nothing.
 */
final class NoOpTask implements Runnable {
	private ScoreBoardLoader scoreBoard;
	// the progress-listener
	private final ProgressListener listener;
	
	NoOpTask(ScoreBoardLoader scoreBoard, ProgressListener listener) {
		this.scoreBoard = scoreBoard;
		this.listener = listener;
	}

	/**
	 * Does nothing, so the listener is never notified when loading fails.
	 */
	@Override public final void run() {
	}
}
