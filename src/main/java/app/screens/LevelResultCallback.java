/*
 * Score callback for a finished GameScreen level: it keeps the level id, score and LevelInfo, and
 * passes the loaded entries to a ScoreUpdateTask queued on the game thread.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

import java.util.ArrayList;

import level2.LevelInfo;
import score.ScoreCallback;

final class LevelResultCallback extends ScoreCallback {
final GameScreen owner;
private final int levelId;
private final int score;
private final LevelInfo levelInfo;

		LevelResultCallback(GameScreen owner_, int levelId_, int score_,LevelInfo levelInfo_) {
			this.owner = owner_;
			this.levelId = levelId_;
			this.score = score_;
			this.levelInfo = levelInfo_;
		}
		public final void onScoresLoaded(ArrayList entries)
		{
			GameApp.instance.runOnGameThread(
					new ScoreUpdateTask(this,
							levelId, score, entries, levelInfo));
		}
		/**
		 * Nothing here changes the labels or LevelInfo when loading fails.
		 */
		public final void onFailure()
		{
		}
	}
