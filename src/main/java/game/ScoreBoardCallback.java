package game;

import com.valberia.icebreaker2.GameApp;
import util.Logger2;
import scoreboard.ScoreBoardAdapter;

/**
 * ScoreBoard-event handling instance,
 * used to react when the ScoreBoard
 * service has been initialized or
 * failed to initialize.
 *
 * @see ShopManager
 * @see ScoreBoardReadyTask
 */
final class ScoreBoardCallback extends ScoreBoardAdapter {
	private ShopManager manager;
	ScoreBoardCallback(ShopManager manager) {
		this.manager = manager;
	}
	
	/**
	 * Failure is only logged: no retry, and no score submission follows.
	 */
	@Override public final void onFailure() {
		Logger2.log("Failed to initialize ScoreBoard service!");
	}

	/**
	 * The arguments are ignored. The follow-up work is posted to GameApp rather than run on this
	 * callback's thread.
	 */
	@Override public final void onSuccess(String user, String session) {
		// notify main thread
		GameApp.instance.runOnGameThread(new ScoreBoardReadyTask(this));
	}
}
