/*
 * A static helper that hands a URL to the system as a view intent, started from the app's shared
 * activity instance.
 */
package app.browser;

import android.content.Intent;
import android.net.Uri;

import com.valberia.appext.activity.BaseGameApp;

/**
 * Opens a URL (a web page or a market:// page) in whichever app handles it.
 */
public final class Browser {
	/**
	 * Not instantiable; only the static method is meant to be used.
	 */
	private Browser() {
	}

	public static void openUrl(final String url) {
		BaseGameApp.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
