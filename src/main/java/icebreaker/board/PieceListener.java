/*
 * Runnable bound to one piece; it removes that piece from the board's pieces collection when run.
 */
package icebreaker.board;

import app.bubble.Bubble;

/** A bomb has gone: it leaves the board's pieces. */
final class PieceListener implements Runnable {
	private final GameBoard board;
	private final Bubble piece;

	PieceListener(final GameBoard board, final Bubble piece) {
		this.board = board;
		this.piece = piece;
	}

	@Override
	public void run() {
		board.pieces.remove(piece);
	}
}
