/*
 * Only detaches the screen reached through the MainMenuHelpTask it was built with; it calls
 * nothing on the host.
 */
package app.screens;

/**
 * Resume of the pause menu: the menu detaches and the level runs on.
 */
final class ResumeTask implements Runnable {
	private final MainMenuHelpTask task;

	ResumeTask(final MainMenuHelpTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.onDetach();
	}
}
