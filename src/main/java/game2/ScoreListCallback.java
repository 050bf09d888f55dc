package game2;

import score.ScoreCallback;

import com.valberia.icebreaker2.GameApp;

import java.util.ArrayList;

final class ScoreListCallback extends ScoreCallback {
	final ScoreRankTask task;

	ScoreListCallback(ScoreRankTask task) {
		this.task = task;
	}

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onScoresLoaded(ArrayList scores) {
		// The received scores are applied later on the game thread.
		GameApp.instance.runOnGameThread(new ApplyScoreUpdatesTask(this, scores));
	}
}
