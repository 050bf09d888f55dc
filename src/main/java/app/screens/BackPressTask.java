/*
 * Turns a tap into a synthetic Back key-down, passed straight to the overlay's onKey.
 */
package app.screens;

import android.view.KeyEvent;

/**
 * The back button of an overlay: does what the Back key does there.
 */
final class BackPressTask implements Runnable {
	private final BaseScreen owner;

	BackPressTask(final BaseScreen owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// It calls onKey rather than onKeyDown, so the showing check is bypassed.
		owner.onKey(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
