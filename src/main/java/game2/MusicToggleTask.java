/*
 * Flips SoundBank's music setting, then reads it back so the toggle's shown state follows
 * SoundBank, not a flag kept here.
 */
package game2;

import game.SoundBank;

/**
 * The main menu's music toggle: toggles the music, then shows its state (0 on, 1 off).
 */
final class MusicToggleTask implements Runnable {
	private GameScreen screen;

	MusicToggleTask(final GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		SoundBank.INSTANCE.toggleMusic();
		screen.musicToggle.setState(SoundBank.INSTANCE.isMusicOn() ? 0 : 1);
	}
}
