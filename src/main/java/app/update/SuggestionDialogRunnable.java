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
	private final String updateFrom;
	private final AppInfo item;

	/** market_id is not used: the app's market page comes with the item. */
	SuggestionDialogRunnable(final UpdateChecker checker, final Context context,
			final String update_from, final String market_id, final AppInfo item) {
		this.checker = checker;
		this.context = context;
		this.updateFrom = update_from;
		this.item = item;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(context)
				.setTitle(updateFrom)
				.setMessage(item.name)
				.setPositiveButton(android.R.string.ok,
						new UpdateClickListener(this, item, context, updateFrom))
				.setNegativeButton(android.R.string.cancel, new SuggestionCancelListener(this))
				.show();
	}
}
