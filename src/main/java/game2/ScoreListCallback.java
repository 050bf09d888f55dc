package game2;

import app.score.ScoreListener;

import com.valberia.icebreaker2.GameApp;

import java.util.ArrayList;

final class ScoreListCallback extends ScoreListener {
	final ScoreRankTask task;

	ScoreListCallback(ScoreRankTask task) {
		this.task = task;
	}

	@Override
	public final void onFailure() {

	}

	@Override
	public final void onScoresReceived(ArrayList scores) {
		// The received scores are applied later through GameApp.postTask.
		GameApp.instance.postTask(new ApplyScoreUpdatesTask(this, scores));
	}
}
