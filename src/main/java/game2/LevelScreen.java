/*
 * Runs a level: a game board, a result panel over the board's bounds and several overlay screens.
 * loadLevel and nextLevel show the result panel with LevelMapLoadTask, and retryLevel shows it
 * with LevelLoadTask. When a level finishes, stars are computed and the level info is updated
 * here, while record and coin work go to the UI thread through UpdateBestScoreTask. Keys go to any
 * paused overlay first, and touches no touchable takes fall back to the board.
 */
package game2;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.icebreaker2.GameApp;

import app.screen.AbstractScreen;
import app.screen.Screen;
import app.screens.GameScreen;
import app.screens.LevelSelectScreen;
import app.screens.MainMenuScreen;
import app.screens.MenuScreen;
import app.screens.PauseScreen;
import app.screens.StoreScreen;
import engine.Engine;
import input.TouchEvent;
import sprite.Sprite;
import app.update.SuggestionLoader;
import app.update.SuggestionItem;
import effects.EffectCache;
import screens.StoreButton;
import icebreaker.board.GameBoard;
import game.ShopManager;
import game.SoundBank;
import game.scene2.ResultPanel;
import level.LevelMap;
import level2.LevelInfo;
import level2.LevelList;
import scene.SceneLayer;
import scene.TouchFallback;
import scene.Touchable;
import timing.FpsTimer;

import java.util.List;

public final class LevelScreen extends AbstractScreen implements TouchFallback {
	public static LevelScreen instance = null;

	private SceneLayer scene;
	private Sprite storeButton;
	/**
	 * 1-based number of the level in play; LevelList lookups subtract one.
	 */
	int currentLevel;
	LevelList levels;
	GameBoard board;
	ResultPanel resultPanel;

	MainMenuScreen mainMenuScreen;
	GameScreen gameScreen;
	MenuScreen menuScreen;
	PauseScreen pauseScreen;
	private StoreScreen storeScreen;
	LevelSelectScreen levelSelectScreen;

	/**
	 * Null until a level map is loaded, and onLevelFinished awards no stars while it is null.
	 */
	LevelMap levelMap = null;

	private FpsTimer fpsTimer = new DelayAction(this, 3f);

	public LevelScreen(Screen screenManager, Context context, Engine viewport) {
		super(screenManager, context, viewport);

		instance = this;
	}

	final void onLevelFinished() {
		LevelInfo info = levels.getLevel(currentLevel - 1);
		// The previous best is read before the silver count is raised below, so
		// UpdateBestScoreTask compares against the old value.
		int best = info.getSilverCount();
		int score = board.getScore();
		int stars;
		if (levelMap == null) {
			stars = 0;
		} else {
			// Each threshold must be met for the next one to count: with thresholds 100, 200 and
			// 300, a score of 250 gives 2 stars and a score of 90 gives 0.
			stars = score >= levelMap.getStar1Threshold() ? score >= levelMap.getStar2Threshold() ? score >= levelMap.getStar3Threshold() ? 3 : 2 : 1 : 0;
		}
		// The task is built before setGoldCount runs, so its constructor captures the old star
		// count.
		GameApp.instance.runOnUiThread(new UpdateBestScoreTask(this, score, best, stars, info));
		// Silver keeps the best score, bronze the latest score and gold the most stars.
		info.setSilverCount(Math.max(score, info.getSilverCount()));
		info.setBronzeCount(score);
		info.setGoldCount(Math.max(stars, info.getGoldCount()));
		gameScreen.showResult(score, best, stars);
		gameScreen.onAttach();
		gameScreen.setLevelResult(currentLevel, info, score);
	}

	final boolean hasCoinsEarned() {
		// True when the current level's info holds more than zero coins; LevelLoadTask then hides
		// the retry buttons.
		return levels.getLevel(currentLevel - 1).getCoins() > 0;
	}

	public final void loadLevel(int levelNumber) {
		// Shows the result panel for the given level and hands it LevelMapLoadTask; nextLevel also
		// goes through here.
		resultPanel.show(levelNumber, false, new LevelMapLoadTask(this, levelNumber));
	}

	public final void showSuggestion(SuggestionLoader loader) {
		List items = SuggestionLoader.instance.getItems();
		SuggestionItem suggestion = null;

		for (int i = 0; i < items.size(); i++) {
			SuggestionItem s = (SuggestionItem) items.get(i);
			// Keeps the item with the highest positive score, skipping id 16 and any status other
			// than 0. On a tie the earlier item stays, so scores 5, 9, 9 pick the first 9.
			if (s.info.score > 0 && s.info.id != 16 && s.status == 0
					&& (suggestion == null || s.info.score > suggestion.info.score)) {
				suggestion = s;
			}
		}

		// No dialog is shown when nothing qualifies, including when the list is empty.
		if (suggestion != null) {
			gameScreen.showDialog(suggestion);
		}

	}

	public final void setLevelList(LevelList levels) {
		this.levels = levels;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Overlays are asked in turn while paused; only when none consumes the key does back exit
		// a resumed level.
		if (mainMenuScreen != null && mainMenuScreen.isPaused() && mainMenuScreen.onKeyDown(keyCode, keyEvent))
			return true;
		if (gameScreen != null && gameScreen.isPaused() && gameScreen.onKeyDown(keyCode, keyEvent))
			return true;
		if (menuScreen != null && menuScreen.isPaused() && menuScreen.onKeyDown(keyCode, keyEvent))
			return true;
		if (pauseScreen != null && pauseScreen.isPaused() && pauseScreen.onKeyDown(keyCode, keyEvent))
			return true;
		if (storeScreen != null && storeScreen.isPaused() && storeScreen.onKeyDown(keyCode, keyEvent))
			return true;
		if (levelSelectScreen != null && levelSelectScreen.isPaused() && levelSelectScreen.onKeyDown(keyCode, keyEvent))
			return true;
		if (isResumed() && keyCode == KeyEvent.KEYCODE_BACK) {
			exitLevel();
			return true;
		}

		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public boolean onTouch(SceneLayer source, TouchEvent e) {
		// Touches no touchable took arrive here and go to the board; the method returns false
		// before the board exists.
		return board != null ? board.onTouch(source, e) : false;
	}

	@Override
	public final SceneLayer getScene() {
		return scene;
	}

	@Override
	public void resume() {
		SoundBank.INSTANCE.playMusic(0);
	}

	@Override
	public void stop() {
		SoundBank.INSTANCE.stopMusic(0);
	}

	@Override
	protected final void onAttach() {
		engine.attach(scene);
		engine.attach(fpsTimer);
	}

	@Override
	protected void onDetach() {
		engine.detach(fpsTimer);
		// Detaching starts music 0 again, as resume does.
		SoundBank.INSTANCE.playMusic(0);
	}

	@Override
	protected final void onCreate() {
	}

	@Override
	protected final void onDestroy() {
	}

	@Override
	protected final void onLoad() {
		scene = new SceneLayer(1);

		storeButton = new StoreButton(this);

		// When an ad is ready, the board leaves a strip at the bottom the height of the store
		// button.
		board = new GameBoard(0, 0, camera.getWidth(), camera.getHeight() - (ShopManager.instance.isAdReady() ? storeButton.getHeight() : 0), camera);
		board.setOnWin(new LevelPassTask(this));
		board.setOnLose(new LevelFailTask(this));
		this.scene.getLastLayer().addEntity(board);

		// The result panel takes the board's exact position and size.
		resultPanel = new ResultPanel(board.getX(), board.getY(), board.getWidth(), board.getHeight());
		this.scene.getLastLayer().addEntity(resultPanel);
		if(ShopManager.instance.isAdReady()) {
			storeButton.setPosition(0, camera.getHeight() - storeButton.getHeight());
			scene.getLastLayer().addEntity(storeButton);
			scene.getLastLayer().addTouchable((Touchable) storeButton);
		}
		scene.setFallbackListener(this);

		// These fields use the app.screens classes named in the imports, so GameScreen here means
		// app.screens.GameScreen, not game2.GameScreen.
		mainMenuScreen = new MainMenuScreen(this, camera);
		mainMenuScreen.create();

		gameScreen = new GameScreen(this, camera);
		gameScreen.create();

		menuScreen = new MenuScreen(this, camera);
		menuScreen.create();

		pauseScreen = new PauseScreen(this, camera);
		pauseScreen.create();

		storeScreen = new StoreScreen(this, camera);
		storeScreen.create();

		levelSelectScreen = new LevelSelectScreen(this, camera);
		levelSelectScreen.create();

		// effect cache
		EffectCache effectCache = new EffectCache();
		effectCache.loadTextures();
	}

	@Override
	protected final void onUnload() {
		scene = null;
	}

	public final int getCurrentLevel() {
		return currentLevel;
	}

	public final void exitLevel() {
		// Posts PauseButtonTask to the game thread instead of acting on the caller's thread.
		GameApp.instance.runOnGameThread(new PauseButtonTask(this));
	}

	public final void resumeLevel() {
		// Acts only while help is enabled: help is switched off first, then CoinResetTask runs on
		// the game thread.
		if (GameApp.instance.isHelpEnabled()) {
			GameApp.instance.disableHelp();
			GameApp.instance.runOnGameThread(new CoinResetTask(this));
		}
	}

	public final void retryLevel() {
		// Retry reloads the same level with LevelLoadTask, while nextLevel goes through loadLevel
		// with LevelMapLoadTask.
		resultPanel.show(currentLevel, true, new LevelLoadTask(this));
	}

	public final void nextLevel() {
		loadLevel(currentLevel + 1);
	}

	public final void showStore() {
		storeScreen.onAttach();
	}

	public final void showSkipDialog() {
		pauseScreen.onAttach();
	}

	public final void pauseLevel() {
		// Calling this on a screen that is not resumed does nothing.
		if (isResumed()) {
			board.pause();
		}
	}
}
