/*
 * List item that ignores every touch action except release, which posts ActivateTask for this card
 * to the game thread.
 */
package icebreaker.scene;

import android.view.MotionEvent;

import com.valberia.icebreaker2.GameApp;

import app.update.SuggestionItem;

import input.TouchEvent;

/**
 * A suggestion card of the quit dialog: a touch released on it activates it on the game thread
 * (ActivateTask).
 */
final class CardItem extends ListItem {
	CardItem(final MainMenuScene scene, final float x, final float y, final SuggestionItem item) {
		super(x, y, item);
	}

	@Override
	public boolean onTouch(final TouchEvent e, final float x, final float y) {
		// Returning true for every action, including down and move, marks all of them handled, not
		// just the release.
		if (e.getAction() == MotionEvent.ACTION_UP) {
			GameApp.instance.runOnGameThread(new ActivateTask(this));
		}
		return true;
	}
}
