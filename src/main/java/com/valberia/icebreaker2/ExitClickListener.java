/*
 * Finishes the game activity when the dialog button it is attached to is clicked, whichever button
 * that is.
 */
package com.valberia.icebreaker2;

import android.content.DialogInterface;

final class ExitClickListener implements
		DialogInterface.OnClickListener {
	private GameApp game;

	ExitClickListener(final GameApp game) {
		this.game = game;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {
		game.finish();
	}
}
