/*
 * Adapter from the action-listener callback to a plain Runnable: when the scroll action finishes,
 * the stored task runs directly inside the callback.
 */
package icebreaker.board;

import action.ActionListener;

import animation.Animation;

/** The board has scrolled back: the waiting task runs. */
final class ScrollDoneCallback implements ActionListener {
	private final GameBoard board;
	private final Runnable task;

	ScrollDoneCallback(final GameBoard board, final Runnable task) {
		this.board = board;
		this.task = task;
	}

	@Override
	public void onActionFinished(final Animation action, final Object target) {
		task.run();
	}
}
