/*
 * Sums the hit index of every chain piece, converts the total with the ice shape's toRatio, and
 * shows a combo label at the chain's first piece.
 */
package icebreaker.board;

import action.ActionListener;

import animation.Animation;

import app.bubble.Bubble;

/** Most of a chain has gone off: a combo banner tells the share of the ice it cut. */
final class EndLevelCallback implements ActionListener {
	private final GameBoard board;

	EndLevelCallback(final GameBoard board) {
		this.board = board;
	}

	@Override
	public void onActionFinished(final Animation action, final Object target) {
		// An empty chain or missing ice shape shows nothing, which also keeps get(0) from failing.
		if (board.chain.isEmpty() || board.iceShape == null) {
			return;
		}
		int cut = 0;
		for (int i = 0; i < board.chain.size(); i++) {
			cut += ((Bubble) board.chain.get(i)).getHitIndex();
		}
		board.showComboLabel(board.iceShape.toRatio(cut), (Bubble) board.chain.get(0));
	}
}
