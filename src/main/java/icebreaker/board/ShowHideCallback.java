/*
 * Listener that returns a finished score label: removal from the board first, then recycling.
 */
package icebreaker.board;

import action.ActionListener;

import animation.Animation;

import game.ui.ModelHolder;

import text.TextLabel;

/** A "+N" label has faded out: it leaves the board and goes back to the pool. */
final class ShowHideCallback implements ActionListener {
	private final GameBoard board;
	private final TextLabel label;
	private final ModelHolder holder;

	ShowHideCallback(final GameBoard board, final TextLabel label, final ModelHolder holder) {
		this.board = board;
		this.label = label;
		this.holder = holder;
	}

	@Override
	public void onActionFinished(final Animation action, final Object target) {
		board.removeChild(label);
		// Recycling after removal keeps the pool from handing out a holder whose label is still on
		// the board.
		GameBoard.recycleLabel(board, holder);
	}
}
