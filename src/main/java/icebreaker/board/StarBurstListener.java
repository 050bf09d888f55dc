/*
 * Runnable bound to one StarBurst effect; when run it removes that effect from the board's
 * children.
 */
package icebreaker.board;

import game.scene2.StarBurst;

/** The effect has ended: it leaves the board. */
final class StarBurstListener implements Runnable {
	private final GameBoard board;
	private final StarBurst effect;

	StarBurstListener(final GameBoard board, final StarBurst effect) {
		this.board = board;
		this.effect = effect;
	}

	@Override
	public void run() {
		board.removeChild(effect);
	}
}
