/*
 * Prepares the board and overlay buttons for the current level once the result panel has shown it.
 * Retry is shown only when the level holds no coins. Skip and continue depend on whether a next
 * level exists, and continue is shown only when that next level's coins are at most zero. The task
 * stops the music, dismisses a still-animating result panel with UpdateProgressTask, then logs
 * resource counts and an analytics level-start event.
 */
package game2;

import app.buffer.BufferManager;
import game.SoundBank;
import icebreaker.board.BoardState;
import util.Logger2;
import com.mobclick.android.MobclickAgent;
import com.valberia.icebreaker2.GameApp;
import level.LevelMap;
import level2.LevelInfo;

final class LevelLoadTask implements Runnable {
	private LevelScreen screen;

	LevelLoadTask(LevelScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		LevelMap map = screen.levelMap;
		// currentLevel is 1-based, so currentLevel - 1 is this level and getLevel(currentLevel) is
		// the next one.
		LevelInfo info = screen.levels.getLevel(screen.currentLevel - 1);
		screen.board.setLevel(map, screen.currentLevel, info);
		screen.mainMenuScreen.setRetryShown(!screen.hasCoinsEarned());
		screen.menuScreen.setRetryShown(!screen.hasCoinsEarned());
		screen.menuScreen.setSkipShown(screen.currentLevel < screen.levels.getLevelCount());
		screen.gameScreen.setRetryShown(!screen.hasCoinsEarned());
		// On the last level there is no next level, so continue stays hidden.
		screen.gameScreen.setContinueShown(screen.currentLevel < screen.levels.getLevelCount() ? screen.levels.getLevel(screen.currentLevel).getCoins() <= 0 : false);
		screen.pauseScreen.setLevel(screen.currentLevel);
		// The board's unlocked flag is set on the last level, or when the next level is still
		// locked.
		BoardState.INSTANCE.setUnlocked(screen.currentLevel == screen.levels.getLevelCount() || !screen.levels.getLevel(screen.currentLevel).isUnlocked());
		SoundBank.INSTANCE.stopMusic(0);
		if (screen.resultPanel.isAnimating()) {
			screen.resultPanel.dismiss(new UpdateProgressTask(screen));
		}

		Logger2.log("[BEFORE GAME] Loaded Texture Count : " + screen.engine.getTextureManager().getLoadedCount());
		Logger2.log("[BEFORE GAME] Loaded Buffer Object Count : " + BufferManager.getInstance().size());

		MobclickAgent.onEvent(GameApp.instance, "level_start", "level-" + screen.currentLevel);
	}
}
