package app.screens;

/**
 * Leaves the level from an overlay, back to the level select (as LevelResetTask does).
 */
final class LevelQuitTask implements Runnable {
	private final BaseScreen owner;

	LevelQuitTask(final BaseScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.onDetach();
		owner.app.resume();
		owner.app.detach();
	}
}
