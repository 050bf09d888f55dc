/*
 * Action listener that empties the board's shared chain list when its action finishes, ignoring
 * the action and target it is given.
 */
package icebreaker.board;

import action.ActionListener;

import animation.Animation;

/** Every piece of a chain has gone off: the chain is done with. */
final class ChainClearCallback implements ActionListener {
	private final GameBoard board;

	ChainClearCallback(final GameBoard board) {
		this.board = board;
	}

	@Override
	public void onActionFinished(final Animation action, final Object target) {
		board.chain.clear();
	}
}
