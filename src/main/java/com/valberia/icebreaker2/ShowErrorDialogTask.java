/*
 * Runnable that shows dialog 101, the error dialog that GameApp.onCreateDialog builds.
 */
package com.valberia.icebreaker2;

final class ShowErrorDialogTask implements Runnable {
	private GameApp game;

	ShowErrorDialogTask(final GameApp game) {
		this.game = game;
	}

	@Override
	public final void run() {
		game.showDialog(101);
	}
}
