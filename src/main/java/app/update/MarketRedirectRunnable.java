package app.update;

import android.content.Intent;
import android.net.Uri;

import com.valberia.appext.activity.BaseGameApp;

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
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(info.marketUrl));
		BaseGameApp.instance.startActivity(intent);
	}
}
