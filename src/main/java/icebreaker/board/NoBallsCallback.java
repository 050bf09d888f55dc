/*
 * Runnable given to the board's scroll-back; it only asks the board to spawn the next ball.
 */
package icebreaker.board;

/** The last ball was lost and the board has scrolled back: the next ball waits on the launcher. */
final class NoBallsCallback implements Runnable {
	private final GameBoard board;

	NoBallsCallback(final GameBoard board) {
		this.board = board;
	}

	@Override
	public void run() {
		board.spawnNextBall();
	}
}
