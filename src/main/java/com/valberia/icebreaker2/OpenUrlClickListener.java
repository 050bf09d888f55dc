/*
 * Dialog click handler that opens the stored URI with a view intent, so the system chooses an app
 * such as a browser to show it. The game activity starts that intent.
 */
package com.valberia.icebreaker2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlClickListener implements
		DialogInterface.OnClickListener {
	private GameApp game;
	private final Uri url;

	OpenUrlClickListener(final GameApp game, final Uri url) {
		this.game = game;
		this.url = url;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, url);
		game.startActivity(intent);
	}
}
