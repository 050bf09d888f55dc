/*
 * Passes a fixed market link to Browser.openUrl; it touches no screen, so it needs no owner.
 */
package app.screens;

import app.browser.Browser;

/**
 * Rate button of the result's rate dialog: opens the game's market page.
 */
final class RateTask implements Runnable {
	@Override
	public final void run() {
		Browser.openUrl("market://details?id=com.valberia.icebreaker2");
	}
}
