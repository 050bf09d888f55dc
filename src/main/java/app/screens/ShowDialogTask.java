/*
 * Detaches the store reached through its ShopOptionTask, then stops that store's host, in that
 * order and on the caller's thread.
 */
package app.screens;

/**
 * Cancel button of the store: the store detaches before the host screen stops.
 */
final class ShowDialogTask implements Runnable {
	private final ShopOptionTask task;

	ShowDialogTask(final ShopOptionTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.onDetach();
		task.owner.app.stop();
	}
}
