/*
 * Runnable handed to a board scroll; when run it calls GameBoard.beginAiming on the stored board.
 */
package icebreaker.board;

/** The board has scrolled to the launcher at the start of play: aiming begins. */
final class BeginAimingCallback implements Runnable {
	private final GameBoard board;

	BeginAimingCallback(final GameBoard board) {
		this.board = board;
	}

	@Override
	public void run() {
		GameBoard.beginAiming(board);
	}
}
