/*
 * Bound to one SuggestionItem. run posts download to the UI thread, where the AppInfo picks the
 * route. A downloadType of 1, with a market app present, opens marketUrl. Any other case passes
 * downloadUrl and the package name to UpdateChecker.downloadApk.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

import app.browser.Browser;
import app.update.AppInfo;
import app.update.SuggestionItem;
import app.update.UpdateChecker;

/**
 * Download button of the result's suggestion dialog: on the UI thread, opens the suggested
 * game's market page when it has one and a market app is there, else downloads its APK.
 */
final class SuggestionDownloadTask implements Runnable {
	private final SuggestionItem item;

	SuggestionDownloadTask(final SuggestionItem item) {
		this.item = item;
	}

	@Override
	public final void run() {
		GameApp.instance.runOnUiThread(this::download);
	}

	private void download() {
		final AppInfo info = item.info;
		if (info.downloadType == 1 && UpdateChecker.hasMarketApp()) {
			Browser.openUrl(info.marketUrl);
		} else {
			UpdateChecker.instance.downloadApk(info.downloadUrl, GameApp.instance,
					info.packageName);
		}
	}
}
