/*
 * Ends ResultPanel's slide-out. It restarts the counter with animating cleared, so onUpdate's next
 * step 2 posts onDismissed.
 */
package game.scene2;

import action.ActionListener;

import animation.Animation;

final class ResultResetListener implements ActionListener {

	private ResultPanel owner;

	ResultResetListener(ResultPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onActionFinished(Animation animation, Object param) {
		owner.state = 0;
		owner.animating = false;
	}
}
