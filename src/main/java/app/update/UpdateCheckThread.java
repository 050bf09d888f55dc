/*
 * Runs on its own thread. It loads the suggestion list by calling SuggestionCheckThread.run
 * directly rather than start, so the list is filled before the version check reads it. An offer is
 * made only when the check is pending, shouldCheckToday agrees, and the entry with this game's id
 * has a higher version than the installed one.
 */
package app.update;

import com.valberia.appext.activity.BaseGameApp;

/**
 * The check that the main menu starts: loads the suggestion list (SuggestionCheckThread, whose
 * callback refreshes the menus), then, once a day while the check is pending, offers this game's
 * entry when the list holds a newer version of it than the one installed.
 */
final class UpdateCheckThread extends Thread {
	private final UpdateChecker checker;
	private final Runnable callback;

	UpdateCheckThread(final UpdateChecker checker, final Runnable callback) {
		this.checker = checker;
		this.callback = callback;
	}

	@Override
	public final void run() {
		new SuggestionCheckThread(SuggestionLoader.instance, callback).run();
		if (checker.isCheckPending() && UpdateChecker.shouldCheckToday(checker)) {
			final AppInfo info = SuggestionLoader.instance.findById(checker.getAppId());
			if (info != null && info.version > checker.getInstalledVersion()) {
				// Today's date goes into LastUpdateDate before the offer is shown, whether or not
				// the user then accepts it.
				BaseGameApp.instance.getSharedPreferences("ezjoy.update.preference", 0).edit()
						.putString("LastUpdateDate", UpdateChecker.todayDateFor(checker)).commit();
				checker.showSuggestion(info, info.name, info.packageName, BaseGameApp.instance);
			}
		}
	}
}
