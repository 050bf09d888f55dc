/*
 * Clears the checker's pending flag, which UpdateCheckThread tests before offering an update, so a
 * check that tests it afterwards makes no offer.
 */
package app.update;

/**
 * Ends a pending update check once the suggestion dialog is cancelled.
 */
final class UpdateResultRunnable implements Runnable {
	private final UpdateChecker checker;

	UpdateResultRunnable(final UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void run() {
		checker.clearCheckPending();
	}
}
