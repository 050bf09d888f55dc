/*
 * Opens the marketUrl of the AppInfo it was built with through Browser.openUrl, on whichever
 * thread runs it.
 */
package app.update;

import app.browser.Browser;

/**
 * Opens the suggested app's market page.
 */
final class MarketRedirectRunnable implements Runnable {
	private final UpdateClickListener listener;
	private final AppInfo info;

	MarketRedirectRunnable(final UpdateClickListener listener, final AppInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public final void run() {
		Browser.openUrl(info.marketUrl);
	}
}
