/*
 * Builds and shows an AlertDialog, so it must run on the UI thread. The title is the one passed in
 * and the message is the app's name. OK hands the app, context and title to an
 * UpdateClickListener; Cancel runs a SuggestionCancelListener.
 */
package app.update;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks on the UI thread whether to get the suggested app (or this game's update): OK gets it,
 * Cancel ends the check.
 */
final class SuggestionDialogRunnable implements Runnable {
	final UpdateChecker checker;
	private final Context context;
	private final String title;
	private final AppInfo info;

	/** marketId is not used: the app's market page comes with its AppInfo. */
	SuggestionDialogRunnable(final UpdateChecker checker, final Context context,
			final String title, final String marketId, final AppInfo info) {
		this.checker = checker;
		this.context = context;
		this.title = title;
		this.info = info;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(info.name)
				.setPositiveButton(android.R.string.ok,
						new UpdateClickListener(this, info, context, title))
				.setNegativeButton(android.R.string.cancel, new SuggestionCancelListener(this))
				.show();
	}
}
