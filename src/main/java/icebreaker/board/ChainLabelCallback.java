/*
 * Listener bound to one banner: when the action it is attached to finishes, that banner is removed
 * from the board, whatever action or target is passed.
 */
package icebreaker.board;

import action.ActionListener;

import animation.Animation;

import game.scene2.TextBanner;

/** The banner's time is up: it leaves the board. */
final class ChainLabelCallback implements ActionListener {
	private final GameBoard board;
	private final TextBanner banner;

	ChainLabelCallback(final GameBoard board, final TextBanner banner) {
		this.board = board;
		this.banner = banner;
	}

	@Override
	public void onActionFinished(final Animation action, final Object target) {
		board.removeChild(banner);
	}
}
