/*
 * Flips SoundBank's sound setting and sets the GameScreen's sound button frame from the value read
 * back afterwards, so the button follows the setting.
 */
package game2;

import game.SoundBank;

final class SoundButtonToggleTask implements Runnable {

    private GameScreen screen;
    SoundButtonToggleTask(GameScreen gamescreen) {
        screen = gamescreen;
    }

    /**
     * The frame follows the new state: 0 when sound is enabled, 1 when it is off.
     */
    @Override
    public final void run() {
        SoundBank.INSTANCE.toggleSound();
        screen.soundButton.setFrame(((SoundBank.INSTANCE.isSoundOn() ? 0 : 1)));
    }
}
