/*
 * End-to-end tests of the level select (LevelScreen2) and a level (LevelScreen) on a GameApp that
 * is created but not resumed. stepUntil advances the engine and the main looper together until a
 * condition holds. The helpers tap a level card at its centre, unlock the first priced level, set
 * the coin balance, and run LevelPassTask on its own thread. The tests cover starting free and
 * priced levels, coins bought in the store, the records kept after a win and the back key inside a
 * level.
 */
package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.coin.CoinManager;
import app.screens.StoreScreen;

import com.valberia.icebreaker2.GameApp;

import engine.Engine;

import game.ShopManager;

import icebreaker.board.GameStats;

import input.TouchEvent;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import level2.LevelList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import scene.Bounds;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
	private GameApp app;
	private Engine engine;
	private LevelScreen2 select;
	private CoinManager coins;

	/** Starts the game, steps it to the main menu, then presses Play (as its button does). */
	@Before
	public void openLevelSelect() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Created but not resumed, so the engine's own thread never runs: the test steps it.
		app = Robolectric.buildActivity(GameApp.class).create().get();
		engine = app.getEngine();
		stepUntil(new Callable<Boolean>() {
			public Boolean call() {
				return GameScreen.instance != null && GameScreen.instance.isResumed();
			}
		});
		select = LevelScreen2.instance;
		coins = ShopManager.instance.getCoinManager();
		new SceneRefreshTask(GameScreen.instance).run();
	}

	private void stepUntil(Callable<Boolean> done) throws Exception {
		// The loop stops as soon as the condition holds, or after 400 frames of 30 ms, which is 12
		// s of game time.
		for (int i = 0; i < 400 && !done.call(); i++) {
			engine.onUpdate(30000000L);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Asserted again after the loop, so reaching the frame limit fails the test.
		assertTrue(done.call());
	}

	private void tapLevel(int index) {
		// Aims at the vertical centre of the card: with the map at y = 100 and cards 80 high,
		// index 2 gives 100 + 2.5 × 80 = 300.
		float y = select.levelMap.getY() + (index + 0.5F) * select.levelMap.getCardHeight();
		// A release five pixels inside the map's left edge, passed straight to onLevelTap rather
		// than through the engine.
		select.onLevelTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, select.levelMap.getX() + 5, y, 0));
	}

	private void startLevelOne() throws Exception {
		tapLevel(0);
		stepUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The level is ready once its map is loaded and its result panel has stopped
				// animating.
				return LevelScreen.instance.levelMap != null && !LevelScreen.instance.resultPanel.isAnimating();
			}
		});
	}

	/** The first level that costs coins, opened by a record for the level before it. */
	private int openCoinLevel() {
		LevelList list = select.levelList;
		int i = 0;
		// Assumes the list holds at least one level with a coin cost.
		while (list.getLevel(i).getCoins() == 0) {
			i++;
		}
		app.getOverlay().addRecord(i, 100, 100, 1);
		// Reloading the map makes the level list take up the new record before isUnlocked is
		// checked.
		select.levelMap.reloadAll();
		assertTrue(list.getLevel(i).isUnlocked());
		return i;
	}

	private void setCoins(int n) {
		// Adds the difference, which may be negative: going from 120 to 49 coins adds -71.
		coins.addCoins(n - coins.getCoins());
		// Refreshes the coin label so it matches the new balance.
		select.updateCoinDisplay();
	}

	/** The board's win callback, run on a thread of its own as on the game thread. */
	private void passLevel(final LevelScreen level) throws Exception {
		// join makes the win handling finish before the test goes on, and idling the looper then
		// runs anything it posted to the main thread.
		Thread game = new Thread(new LevelPassTask(level));
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void levelListLoadsWithTheFirstLevelFreeAndOpen() {
		LevelList list = select.levelList;
		assertTrue(list.getLevelCount() >= 2);
		assertEquals(0, list.getLevel(0).getCoins());
		assertTrue(list.getLevel(0).isUnlocked());
		assertFalse(list.getLevel(1).isUnlocked());
		// Level data paths are expected under the levels/ asset folder.
		assertTrue(list.getLevel(0).getPath().startsWith("levels/"));
		assertTrue(select.isResumed());
		assertSame(select.getScene(), engine.getScene());
	}

	@Test
	public void tappingAFreeLevelLoadsItsMapAndTheBoard() throws Exception {
		int before = coins.getCoins();
		startLevelOne();
		LevelScreen level = LevelScreen.instance;
		assertTrue(level.isResumed());
		assertSame(level.getScene(), engine.getScene());
		// Level numbers start at 1, so tapping index 0 gives level 1.
		assertEquals(1, level.getCurrentLevel());
		assertNotNull(level.levelMap.getBitmapCopy());
		// A free level leaves the balance unchanged.
		assertEquals(before, coins.getCoins());
		final LevelScreen shown = level;
		stepUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shown.board.isPlaying();
			}
		});
	}

	@Test
	public void aCoinLevelWithTooFewCoinsShowsTheNoticeThenTheStore() throws Exception {
		int i = openCoinLevel();
		int cost = select.levelList.getLevel(i).getCoins();
		// One coin short of the price.
		setCoins(cost - 1);
		tapLevel(i);
		stepUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The notice shows as effectSprite being in sprites. It must be gone again by the
				// time storeScreen.isPaused() turns true, and the balance and the level stay
				// untouched.
				return select.sprites.contains(select.effectSprite);
			}
		});
		assertFalse(select.storeScreen.isPaused());
		stepUntil(new Callable<Boolean>() {
			public Boolean call() {
				return select.storeScreen.isPaused();
			}
		});
		assertFalse(select.sprites.contains(select.effectSprite));
		// Nothing is spent when the player cannot afford the level.
		assertEquals(cost - 1, coins.getCoins());
		assertFalse(LevelScreen.instance.isResumed());
	}

	@Test
	public void aCoinLevelWithEnoughCoinsSpendsThemAndStarts() throws Exception {
		int i = openCoinLevel();
		int cost = select.levelList.getLevel(i).getCoins();
		// Two over the price, so 2 coins must remain: a cost of 30 takes 32 down to 2.
		setCoins(cost + 2);
		tapLevel(i);
		stepUntil(new Callable<Boolean>() {
			public Boolean call() {
				return LevelScreen.instance.isResumed();
			}
		});
		assertEquals(2, coins.getCoins());
		assertEquals(2, select.coinText.getTotal());
		assertFalse(select.storeScreen.isPaused());
	}

	@Test
	public void coinsBoughtInTheListsStoreCountOnItsCoinLabel() throws Exception {
		select.storeScreen.onAttach();
		// Reflection reaches buyButton, which StoreScreen does not expose to this package.
		Field f = StoreScreen.class.getDeclaredField("buyButton");
		f.setAccessible(true);
		Bounds buy = (Bounds) f.get(select.storeScreen);
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A press and a release one pixel inside the button's corner, sent straight to the
			// current scene.
			engine.getScene().onTouch(new TouchEvent(a, 0, buy.getX() + 1, buy.getY() + 1, null));
		}
		engine.onUpdate(30000000L);
		// Reports the purchase as billing would after the tap.
		ShopManager.instance.onProductPurchased("coins_100");
		// Passes once the list's coin label total has caught up with the new balance.
		stepUntil(() -> select.coinText.getTotal() == coins.getCoins());
	}

	@Test
	public void passingALevelRecordsTheBestScoreAndOpensTheNext() throws Exception {
		startLevelOne();
		LevelScreen level = LevelScreen.instance;
		// A score of 1500 must become record 1's silver and level 0's silver count, and the
		// level's game screen must be paused.
		GameStats.instance.setScore(1500);
		passLevel(level);
		assertEquals(1500, app.getOverlay().getRecord(1).silver);
		assertEquals(1500, select.levelList.getLevel(0).getSilverCount());
		assertTrue(level.gameScreen.isPaused());

		// Detaching the level returns the engine to the level select, where the next level is now
		// open.
		level.detach();
		assertSame(select.getScene(), engine.getScene());
		assertTrue(select.levelList.getLevel(1).isUnlocked());
	}

	@Test
	public void aStarOnlyImprovementIsStored() throws Exception {
		startLevelOne();
		LevelScreen level = LevelScreen.instance;
		// An existing record 100 points above the star-1 threshold, with no stars. Passing at
		// exactly the threshold must raise gold to 1 while silver stays at the higher old score.
		int score = level.levelMap.getStar1Threshold();
		app.getOverlay().addRecord(1, score + 100, score + 100, 0);
		level.levels.getLevel(0).setSilverCount(score + 100);
		GameStats.instance.setScore(score);
		passLevel(level);
		assertEquals(1, app.getOverlay().getRecord(1).gold);
		assertEquals(score + 100, app.getOverlay().getRecord(1).silver);
	}

	@Test
	public void backInALevelOpensThePauseMenu() throws Exception {
		startLevelOne();
		final LevelScreen level = LevelScreen.instance;
		// Back is consumed by the game rather than closing the activity.
		assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		stepUntil(new Callable<Boolean>() {
			public Boolean call() {
				return level.mainMenuScreen.isPaused();
			}
		});
		// The level stays resumed beneath the pause menu.
		assertTrue(level.isResumed());
	}
}
