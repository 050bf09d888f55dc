/*
 * Sound button action: it flips the sound setting and then mirrors the result on the toggle.
 */
package game2;

import game.SoundBank;

final class SoundToggleTask implements Runnable {
	private GameScreen screen;

	SoundToggleTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		SoundBank.INSTANCE.toggleSound();
		// State 0 means sound on and 1 means off, the same mapping GameScreen.onAttach uses.
		screen.soundToggle.setState(SoundBank.INSTANCE.isSoundOn() ? 0 : 1);
	}
}
