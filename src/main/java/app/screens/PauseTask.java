/*
 * Detaches the result screen reached through the LevelExitTask, then asks that screen's host, cast
 * to LevelScreen, for the next level.
 */
package app.screens;

import game2.LevelScreen;

/**
 * Continue of the level result: the result detaches and the next level loads.
 */
final class PauseTask implements Runnable {
	private final LevelExitTask task;

	PauseTask(final LevelExitTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.onDetach();
		((LevelScreen) task.owner.app).nextLevel();
	}
}
