/*
 * Row that either starts its installed game at once or plays sound 2, shows its glow and schedules
 * CompletionListener after a 0.5 s CallbackAction.
 */
package icebreaker.scene;

import action.CallbackAction;

import app.update.SuggestionItem;

import game.SoundBank;

/**
 * A row of the "more games" list: a suggestion card whose tap starts the game when it is
 * installed, or else glows, then runs the list's task and opens the game's download
 * (CompletionListener).
 */
final class LevelItem extends ListItem {
	LevelItem(final float x, final float y, final SuggestionItem item) {
		super(x, y, item);
	}

	/**
	 * The row was tapped: an installed game starts (activate); any other, sound, glow, and 0.5 s
	 * later the task and the download.
	 */
	void tap(final Runnable task) {
		// Status 2 skips the sound and glow entirely, so no CompletionListener is scheduled and
		// the given task is not run for it.
		if (entry.status == 2) {
			activate();
			return;
		}
		SoundBank.INSTANCE.play(2);
		glow.show();
		addAction(new CallbackAction(0.5f, new CompletionListener(this, task)));
	}

	/** Reads again whether the row's game is installed, and in which version. */
	void refresh() {
		entry.updateStatus();
	}
}
