/*
 * LevelLoadTask passes this to the result panel's dismiss; when run, it refreshes the board.
 */
package game2;

final class UpdateProgressTask implements Runnable {
	private LevelScreen screen;

	UpdateProgressTask(LevelScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.board.refresh();
	}
}
