/*
 * Wraps a dialog button's task so the dialog always hides before the task runs; a null task only
 * closes the dialog.
 */
package app.screens;

/**
 * A button of a result dialog: closes the dialog, then runs the button's task, if any.
 */
final class DialogCloseTask implements Runnable {
	private final ResultDialog dialog;
	private final Runnable task;

	DialogCloseTask(final ResultDialog dialog, final Runnable task) {
		this.dialog = dialog;
		this.task = task;
	}

	@Override
	public final void run() {
		dialog.hide();
		if (task != null) {
			task.run();
		}
	}
}
