package game.scene2;

import action.ActionListener;

import animation.Animation;

import com.valberia.icebreaker2.GameApp;

final class StarBurstDoneListener implements ActionListener {

	private StarBurst burst;

	StarBurstDoneListener(StarBurst burst) {
		this.burst = burst;
	}

	@Override
	public void onActionFinished(Animation animation, Object param) {

		// Without an onFinished callback the burst stays attached when its timer ends; with one it
		// detaches and defers the callback through runLater.
		if (burst.onFinished != null) {
			burst.detachSelf();

			// Invoke callback
			GameApp.instance.runLater(burst.onFinished);
		}
	}
}
