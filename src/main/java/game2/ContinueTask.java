/*
 * Button action for the menu's last button: it attaches the owning screen's game scene, passing
 * that menu screen in.
 */
package game2;

final class ContinueTask implements Runnable {
	private GameScreen screen;

	ContinueTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.gameScene.attach(screen);
	}
}
