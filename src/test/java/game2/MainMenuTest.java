/*
 * Tests the main menu reached from the splash on a GameApp that is created but not resumed,
 * stepping up to ten 30 ms frames in setup. The tests cover the back key, the sound and music
 * toggles, moving to the level select and the store, the rate, share and games-list tasks, saving
 * the sound switch on pause, and the best-score store. soundBackOn runs after every test so that a
 * test which switches SoundBank off does not leave it off for the next one.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.coin.CoinManager;
import app.screens.StoreScreen;

import com.valberia.icebreaker2.GameApp;

import engine.Engine;

import game.ShopManager;
import game.SoundBank;

import icebreaker.scene.MainMenuScene;

import input.TouchEvent;

import level2.LevelInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import scene.Bounds;
import scene.SceneLayer;

import score.LevelScore;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private ActivityController<GameApp> controller;
	private GameApp app;
	private Engine engine;
	private SceneLayer splash;

	/**
	 * Creates the game (the splash is on; its engine thread, which onResume starts, is not), then
	 * steps the engine by hand until the main menu is on.
	 */
	@Before
	public void start() throws InterruptedException {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(GameApp.class).create();
		app = controller.get();
		engine = app.getEngine();
		// Kept so splashLoadsTheMainMenu can show that the scene has changed since creation.
		splash = engine.getScene();
		// At most ten frames, stopping early once the game screen is resumed.
		for (int i = 0; i < 10 && !GameScreen.instance.isResumed(); i++) {
			engine.onUpdate(30000000L);
		}
	}

	@After
	public void soundBackOn() {
		// Toggles only when off, since toggling flips the current state.
		if (!SoundBank.INSTANCE.isSoundOn()) {
			SoundBank.INSTANCE.toggleSound();
		}
		if (!SoundBank.INSTANCE.isMusicOn()) {
			SoundBank.INSTANCE.toggleMusic();
		}
	}

	private boolean back() {
		return app.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void tap(Bounds button) {
		// One pixel inside the top-left corner, so the hit lands within the button.
		float x = button.getX() + 1, y = button.getY() + 1;
		// Sent straight to the current scene, without going through the engine's touch queue, so
		// the toggle acts at once.
		engine.getScene().onTouch(new TouchEvent(MotionEvent.ACTION_DOWN, 0, x, y, null));
		engine.getScene().onTouch(new TouchEvent(MotionEvent.ACTION_UP, 0, x, y, null));
	}

	@Test
	public void splashLoadsTheMainMenu() {
		assertTrue(splash != null && splash != engine.getScene());
		assertTrue(GameScreen.instance.isResumed());
		assertTrue(engine.getScene() instanceof IntroScene);
		assertSame(GameScreen.instance.getScene(), engine.getScene());
	}

	@Test
	public void backOnTheMainMenuOpensTheQuitDialog() {
		assertFalse(MainMenuScene.current.isPaused());
		assertTrue(back());
		// The quit dialog shows as the menu being paused, and the activity keeps running.
		assertTrue(MainMenuScene.current.isPaused());
		assertFalse(app.isFinishing());
	}

	@Test
	public void soundAndMusicTogglesTurnThemOffAndOn() {
		tap(GameScreen.instance.soundToggle);
		assertFalse(SoundBank.INSTANCE.isSoundOn());
		tap(GameScreen.instance.soundToggle);
		assertTrue(SoundBank.INSTANCE.isSoundOn());
		tap(GameScreen.instance.musicToggle);
		assertFalse(SoundBank.INSTANCE.isMusicOn());
		tap(GameScreen.instance.musicToggle);
		assertTrue(SoundBank.INSTANCE.isMusicOn());
	}

	@Test
	public void playShowsTheLevelSelectAndBackThereReturnsToTheMenu() throws InterruptedException {
		LevelScreen2 levels = GameScreen.instance.levelScreen;
		// Runs what Play runs, switching the engine to the level select scene.
		new SceneRefreshTask(GameScreen.instance).run();
		assertTrue(levels.isResumed());
		assertSame(levels.getScene(), engine.getScene());

		assertTrue(back());
		// One frame is needed after back before the scene change takes effect.
		engine.onUpdate(30000000L);
		assertFalse(levels.isResumed());
		assertSame(GameScreen.instance.getScene(), engine.getScene());
		assertFalse(MainMenuScene.current.isPaused());
	}

	@Test
	public void coinsOpensTheStoreOverTheMenuAndBackClosesIt() throws InterruptedException {
		StoreScreen store = GameScreen.instance.storeScreen;
		// The store counts as open when isPaused() is true; back plus one frame closes it and
		// leaves the menu resumed.
		new ShowHelpTask(GameScreen.instance).run();
		assertTrue(store.isPaused());
		assertTrue(back());
		engine.onUpdate(30000000L);
		assertFalse(store.isPaused());
		assertFalse(MainMenuScene.current.isPaused());
		assertTrue(GameScreen.instance.isResumed());
	}

	@Test
	public void moreShowsTheGamesList() {
		new ContinueTask(GameScreen.instance).run();
		assertTrue(GameScreen.instance.gameScene.isResumed());
		assertSame(GameScreen.instance.gameScene.getScene(), engine.getScene());
	}

	@Test
	public void pauseSavesTheSoundSwitchAndTheNextStartRestoresIt() throws InterruptedException {
		tap(GameScreen.instance.soundToggle);
		// The read defaults to true, so only a false written by pause can pass.
		controller.pause();
		assertFalse(app.getSharedPreferences("Ezjoy.Game", 0).getBoolean("SoundSwitch", true));

		// Flips the in-memory switch back, so after start() re-creates the game the off state can
		// only come from the saved preference.
		SoundBank.INSTANCE.toggleSound();
		start();
		assertFalse(SoundBank.INSTANCE.isSoundOn());
	}

	@Test
	public void highScoreStoreKeepsALevelsBestForTheLevelList() {
		LevelScreen level = LevelScreen.instance;
		// Level 1 here is record 1 and list index 0.
		level.currentLevel = 1;
		LevelInfo info = level.levels.getLevel(0);
		new UpdateBestScoreTask(level, 700, 0, 2, info).run();
		// A lower score with more stars: the best stays, the stars rise.
		new UpdateBestScoreTask(level, 400, 700, 3, info).run();
		// A pause closes the store; the next read opens it again.
		app.getOverlay().release();

		// Silver keeps the best score of 700, gold the highest star count of 3, and bronze the
		// latest score of 400.
		LevelScore record = app.getOverlay().getRecord(1);
		assertEquals(700, record.silver);
		assertEquals(3, record.gold);
		assertEquals(400, record.bronze);
		// Only the updated level gets a record.
		assertEquals(null, app.getOverlay().getRecord(2));
		// After re-reading the stars, level 0 shows 700 and level 1 becomes available.
		level.levels.updateStars();
		assertEquals(700, info.getSilverCount());
		assertEquals(LevelInfo.AVAILABLE, level.levels.getLevel(1).getState());
	}

	@Test
	public void rateGrantsItsCoinsOnceAndOpensTheMarketPage() {
		CoinManager coins = ShopManager.instance.getCoinManager();
		int before = coins.getCoins();
		RateGameTask rate = new RateGameTask(GameScreen.instance);
		// Running the task twice must add the 50 coins only once.
		rate.run();
		rate.run();
		assertEquals(before + 50, coins.getCoins());

		// The rate task must also start a view intent for the game's store page.
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.valberia.icebreaker2", view.getDataString());
	}

	@Test
	public void shareOffersThePlainTextMessageInAChooser() {
		new ShareGameTask(GameScreen.instance).run();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual share intent in its EXTRA_INTENT extra.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("market://details?id=com.valberia.icebreaker2",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
