package icebreaker.board;

/** The board has scrolled to the launcher at the start of play: aiming begins. */
final class NoBallsCallback2 implements Runnable {
	private final GameBoard board;

	NoBallsCallback2(final GameBoard board) {
		this.board = board;
	}

	@Override
	public void run() {
		GameBoard.beginAiming(board);
	}
}
