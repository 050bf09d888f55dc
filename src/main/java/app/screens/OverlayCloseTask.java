/*
 * When run, detaches the screen it was built with; it is used both as a button task and from the
 * back key.
 */
package app.screens;

/**
 * Closes an overlay; its host runs on under it.
 */
final class OverlayCloseTask implements Runnable {
	private final BaseScreen owner;

	OverlayCloseTask(final BaseScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.onDetach();
	}
}
