/*
 * Detaches the store first, then stops the host screen reached through the ShareTask's owner.
 */
package app.screens;

/**
 * Close button of the store: the store detaches before the host screen stops.
 */
final class HideTask implements Runnable {
	private final ShareTask task;

	HideTask(final ShareTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.onDetach();
		task.owner.app.stop();
	}
}
