/*
 * Closes the whole game activity when the dialog it is attached to is cancelled, for example by
 * Back.
 */
package com.valberia.icebreaker2;

import android.content.DialogInterface;

final class CancelExitListener implements
		DialogInterface.OnCancelListener {
	private GameApp game;

	CancelExitListener(final GameApp game) {
		this.game = game;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		game.finish();
	}
}
