package game;

import com.valberia.icebreaker2.GameApp;
import java.util.ArrayList;
import app.rank.ScoreEntry;
import score.ScoreCallback;

/**
 * Score retrieval instance,
 * used to load scores from
 * the ScoreBoard service.
 * <p>
 * The first entry of the loaded
 * list is passed to the listener.
 * 
 * @see ShopManager
 * @see NoOpTask
 */
final class ScoreBoardLoader extends ScoreCallback {
	private ShopManager manager;
	// the progress-listener
	private final ProgressListener listener;
	
	ScoreBoardLoader(ShopManager manager, ProgressListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onFailure() {
		// Without a listener nothing is posted.
		if (listener != null) {
			// post task onto main-thread
			GameApp.instance.runOnGameThread(new NoOpTask(this, listener));
		}
	}

	@Override
	public final void onScoresLoaded(ArrayList scores) {
		// An empty list posts nothing, and only the first entry is used. A null list throws here.
		if (!scores.isEmpty() && listener != null) {
			ScoreEntry entry = (ScoreEntry) scores.get(0);
			
			// notify the listener
			GameApp.instance.runOnGameThread(new ScoreSubmitTask(this, listener,
					entry));
		}
	}
}
