/*
 * Detaches the dialog first, then stops its host screen owner.app; both steps run on whichever
 * thread calls run.
 */
package app.screens;

/**
 * Back key in the skip-level dialog: the dialog detaches before the host screen stops.
 */
final class PopSceneTask implements Runnable {
	private final PauseScreen owner;

	PopSceneTask(final PauseScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.onDetach();
		owner.app.stop();
	}
}
