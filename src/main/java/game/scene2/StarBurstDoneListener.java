package game.scene2;

import action.ActionListener;

import animation.Animation;

import com.valberia.appext.activity.BaseGameApp;

import icebreaker.board.GameBoard;

final class StarBurstDoneListener implements ActionListener {

	private StarBurst burst;

	StarBurstDoneListener(StarBurst burst) {
		this.burst = burst;
	}

	@Override
	public void onActionFinished(Animation animation, Object param) {

		// Without an onFinished callback the burst stays attached when its timer ends; with one it
		// detaches and defers the callback through runOnGameThread.
		if (burst.onFinished != null) {
			GameBoard.instance.removeChild(burst);

			// Invoke callback
			BaseGameApp.instance.runOnGameThread(burst.onFinished);
		}
	}
}
