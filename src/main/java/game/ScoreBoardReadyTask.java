package game;

import game2.LevelScreen2;
import util.Logger2;

/**
 * Runnable task, posted when the ScoreBoard
 * service has been set up.
 */
final class ScoreBoardReadyTask implements Runnable {
	private ScoreBoardCallback callback;
	
	ScoreBoardReadyTask(ScoreBoardCallback callback) {
		this.callback = callback;
	}

	@Override public final void run() {
		Logger2.log("ScoreBoard service initilized successfully!");
		
		// Scores are submitted only after the service reports success, on the thread GameApp posts
		// to.
		LevelScreen2.instance.requestLevelRanks(true);
	}
}
