/*
 * Listener run when an action finishes: it adds one coin to the GameStats passed at construction,
 * not one looked up anew, and plays SoundBank sound 5.
 */
package icebreaker.board;

import action.ActionListener;

import animation.Animation;

import game.SoundBank;

import scene.Bounds;

/** One coin of a caught coin item is counted. */
final class ShotCallback implements ActionListener {
	private final GameBoard board;
	private final Bounds item;
	private final GameStats stats;

	ShotCallback(final GameBoard board, final Bounds item, final GameStats stats) {
		this.board = board;
		this.item = item;
		this.stats = stats;
	}

	@Override
	public void onActionFinished(final Animation action, final Object target) {
		stats.addCoin();
		SoundBank.INSTANCE.play(5);
	}
}
