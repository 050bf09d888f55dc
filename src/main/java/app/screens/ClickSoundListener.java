/*
 * Listener placed first in each star's scale sequence by StarSpawnTask; when that step finishes,
 * it plays SoundBank sound 3.
 */
package app.screens;

import game.SoundBank;
import action.ActionListener;
import animation.Animation;

final class ClickSoundListener implements ActionListener {
private StarSpawnTask task;


	ClickSoundListener(StarSpawnTask task_) {
		task = task_;
	}

	public void onActionFinished(Animation action, Object data) 	
	{
		SoundBank.INSTANCE.play(3);
		
	}
	
	
}
