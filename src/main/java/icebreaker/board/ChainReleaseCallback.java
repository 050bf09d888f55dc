/*
 * Listener for one chained piece; when its action finishes, the piece's effects and its hit index
 * as points are shown, then it is released.
 */
package icebreaker.board;

import action.ActionListener;

import animation.Animation;

import app.bubble.Bubble;

/** A chained bomb's turn has come: it explodes, scores the ice it cut and leaves the board. */
final class ChainReleaseCallback implements ActionListener {
	private final GameBoard board;
	private final Bubble piece;

	ChainReleaseCallback(final GameBoard board, final Bubble piece) {
		this.board = board;
		this.piece = piece;
	}

	@Override
	public void onActionFinished(final Animation action, final Object target) {
		GameBoard.showPieceEffects(board, piece, false);
		board.showPoints(piece.getHitIndex(), piece);
		// Release comes last, after the points have read the piece's hit index.
		piece.release();
	}
}
