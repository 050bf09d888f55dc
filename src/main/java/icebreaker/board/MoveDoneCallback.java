/*
 * Listener that passes the finished action itself, with the board, to
 * GameBoard.clearPendingAnimation; the target argument is ignored.
 */
package icebreaker.board;

import action.ActionListener;

import animation.Animation;

/** The launcher has reached the touch point: no move is pending any more. */
final class MoveDoneCallback implements ActionListener {
	private final GameBoard board;

	MoveDoneCallback(final GameBoard board) {
		this.board = board;
	}

	@Override
	public void onActionFinished(final Animation action, final Object target) {
		GameBoard.clearPendingAnimation(board, action);
	}
}
