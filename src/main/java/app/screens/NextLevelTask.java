/*
 * Posts a GameRefreshTask to the game thread, handing it this task so it can reach the owning
 * screen through owner.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

/**
 * Retry of the level result and of the level-failed screen: GameRefreshTask on the game thread.
 */
final class NextLevelTask implements Runnable {
	final BaseScreen owner;

	NextLevelTask(final BaseScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		GameApp.instance.runOnGameThread(new GameRefreshTask(this));
	}
}
