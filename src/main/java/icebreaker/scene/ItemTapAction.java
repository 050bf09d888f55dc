/*
 * Listener that, when the glow's action finishes, hides the owner's glow right away and posts
 * VisitStoreTask, built with this action, to the UI thread.
 */
package icebreaker.scene;

import action.ActionListener;

import animation.Animation;

import com.valberia.icebreaker2.GameApp;

/**
 * End of a card's glow: the glow goes out and the game's download opens on the UI thread
 * (VisitStoreTask).
 */
final class ItemTapAction implements ActionListener {
	final ListItem owner;

	ItemTapAction(final ListItem owner) {
		this.owner = owner;
	}

	@Override
	public final void onActionFinished(final Animation animation, final Object target) {
		owner.glow.hide();
		GameApp.instance.runOnUiThread(new VisitStoreTask(this));
	}
}
