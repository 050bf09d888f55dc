/*
 * Music toggle action of MainMenuScreen: flips SoundBank music, then sets the toggle to state 0
 * when music is on, 1 when off.
 */
package app.screens;

import game.SoundBank;

final class MusicToggleTask implements Runnable {
private MainMenuScreen owner;

	MusicToggleTask(MainMenuScreen owner_)
	{
		owner = owner_;
	}
	
    public final void run()
    {
        SoundBank.INSTANCE.toggleMusic();
        owner.musicToggle.setState(SoundBank.INSTANCE.isMusicOn()? 0 : 1);

	}
}
