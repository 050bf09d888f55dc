/*
 * Action of the menu's second button: it attaches the menu screen's store screen.
 */
package game2;

final class ShowHelpTask implements Runnable {
	private GameScreen screen;

	ShowHelpTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.storeScreen.onAttach();
	}
}
