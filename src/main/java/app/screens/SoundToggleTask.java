/*
 * Sound toggle action of MainMenuScreen: flips SoundBank sound, then sets the toggle to state 0
 * when sound is on, 1 when off.
 */
package app.screens;

import game.SoundBank;

final class SoundToggleTask implements Runnable {
private MainMenuScreen owner;

    SoundToggleTask(MainMenuScreen owner_)
    {
    	owner = owner_;
    }

	public void run() {
        SoundBank.INSTANCE.toggleSound();
        owner.soundToggle.setState(SoundBank.INSTANCE.isSoundOn()? 0 : 1);
	}
	
}
