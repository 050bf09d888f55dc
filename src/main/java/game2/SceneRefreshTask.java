/*
 * Action of the menu's score button: it reattaches the level screen owned by the menu screen.
 */
package game2;

final class SceneRefreshTask implements Runnable {
	private GameScreen screen;

	SceneRefreshTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		this.screen.levelScreen.reattach();
	}
}
