/*
 * Runnable bound to one PopupButton effect; when run, that effect is removed from the board's
 * children.
 */
package icebreaker.board;

import game.scene2.PopupButton;

/** The effect has ended: it leaves the board. */
final class PopupButtonListener implements Runnable {
	private final GameBoard board;
	private final PopupButton effect;

	PopupButtonListener(final GameBoard board, final PopupButton effect) {
		this.board = board;
		this.effect = effect;
	}

	@Override
	public void run() {
		board.removeChild(effect);
	}
}
