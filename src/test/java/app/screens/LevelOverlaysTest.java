/*
 * Drives the game activity frame by frame and checks the overlays of the level screen: the store,
 * the pause menu, the skip dialog, the result, the failed screen and help. Each test reaches a
 * level with enterLevel, reads an overlay from a private field of the level screen by reflection,
 * and taps its bounds as a finger would. Coins come from the shop's coin manager, which purchases
 * and skips change, so setCoins fixes the balance first.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.coin.CoinManager;
import app.update.AppInfo;
import app.update.SuggestionItem;

import com.mobclick.android.MobclickAgent;
import com.valberia.icebreaker2.GameApp;

import engine.Engine;

import game.ShopManager;
import game.TextureAtlas;

import game2.LevelScreen;
import game2.LevelScreen2;

import input.TouchEvent;

import java.lang.reflect.Field;

import level2.LevelInfo;
import level2.LevelList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;

import scene.Bounds;

@RunWith(RobolectricTestRunner.class)
public class LevelOverlaysTest {
	/**
	 * A single back press, passed with KEYCODE_BACK to each screen's onKeyDown.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	private GameApp app;
	private Engine engine;
	private LevelScreen level;
	private CoinManager coins;

	/** Starts the game (no engine thread) and steps its frames by hand: the main menu is on. */
	@Before
	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		app = Robolectric.buildActivity(GameApp.class).create().get();
		engine = app.getEngine();
		// Two frames take the game to the main menu, so LevelScreen.instance and the shop's coin
		// manager are read only after them.
		step(2);
		level = LevelScreen.instance;
		coins = ShopManager.instance.getCoinManager();
	}

	/**
	 * Runs the engine's update that many times on the test thread; an InterruptedException fails
	 * the test as an AssertionError.
	 */
	private void step(int frames) {
		try {
			for (int i = 0; i < frames; i++) {
				engine.onUpdate(30000000L);
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private void tap(Bounds button) {
		// The touch lands one pixel inside the top-left corner of the bounds, so it hits them
		// whatever their size.
		float x = button.getX() + 1, y = button.getY() + 1;
		engine.getScene().onTouch(new TouchEvent(MotionEvent.ACTION_DOWN, 0, x, y, null));
		engine.getScene().onTouch(new TouchEvent(MotionEvent.ACTION_UP, 0, x, y, null));
		// Idling the main looper runs what the tap posted there, such as dialogs and started
		// activities, before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the owner's own class, so the field must be declared
		// there and not in a superclass.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Plays level n as the level select does: the level screen comes on and loads it. */
	private void enterLevel(int n) {
		level.reattach();
		level.loadLevel(n);
		awaitLevel(n);
	}

	/** Steps frames until level n is the one played (200 at most), and checks that it is. */
	private void awaitLevel(int n) {
		for (int i = 0; i < 200 && level.getCurrentLevel() != n; i++) {
			step(1);
		}
		assertEquals(n, level.getCurrentLevel());
	}

	private void setCoins(int n) {
		// Spending the whole balance first zeroes it, so setCoins(70) leaves exactly 70 whatever
		// earlier steps added.
		coins.spendCoins(coins.getCoins());
		coins.addCoins(n);
	}

	@Test
	public void storeOpensOverItsHostAndAnUnpaidPurchaseAddsNoCoins() {
		game2.GameScreen menu = game2.GameScreen.instance;
		// The store is built by hand over the main menu; attaching it makes its scene the child of
		// the menu's scene.
		StoreScreen store = new StoreScreen(menu, menu.camera);
		store.create();
		store.onAttach();
		assertSame(store.scene, menu.getScene().getChild());
		int before = coins.getCoins();
		assertEquals(before, store.coinCounter.getTotal());

		// Option 2 opens a purchase dialog, but with no purchase reported the balance and the
		// hidden success text stay as they were.
		tap(store.optionButtons[2]);
		step(5);
		assertEquals(2, store.selectedIndex);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(before, coins.getCoins());
		assertEquals(0f, store.successText.getAlpha(), 0f);

		// Back closes the store: it is no longer paused and the menu scene has no child left.
		store.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		step(1);
		assertFalse(store.isPaused());
		assertNull(menu.getScene().getChild());
	}

	@Test
	public void aPaidPurchaseCountsTheCoinsUpAndLeavesOnlyCloseToLeave() {
		game2.GameScreen menu = game2.GameScreen.instance;
		StoreScreen store = new StoreScreen(menu, menu.camera);
		store.create();
		store.onAttach();
		int before = coins.getCoins();
		tap(store.buyButton);
		step(1);
		// The shop is told the product was bought, as a completed purchase would; the next frame
		// shows 100 more coins in both the wallet and the counter, and the success text at full
		// alpha.
		ShopManager.instance.onProductPurchased("coins_100");
		step(1);
		assertEquals(before + 100, coins.getCoins());
		assertEquals(before + 100, store.coinCounter.getTotal());
		assertEquals(1f, store.successText.getAlpha(), 0f);

		tap(store.closeButton);
		step(1);
		assertFalse(store.isPaused());
	}

	@Test
	public void pauseMenuResumesThenLeavesTheLevel() throws Exception {
		enterLevel(1);
		MainMenuScreen pause = (MainMenuScreen) field(level, "mainMenuScreen");
		// Back on a level opens the pause menu, which then reads as paused.
		level.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		step(1);
		assertTrue(pause.isPaused());

		tap((Bounds) field(pause, "resumeButton"));
		step(1);
		assertFalse(pause.isPaused());
		assertSame(level.getScene(), engine.getScene());
		assertNull(level.getScene().getChild());

		level.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		step(1);
		// Quit leaves the level: the level screen is no longer resumed and LevelScreen2's scene
		// becomes the engine's scene.
		tap((Bounds) field(pause, "quitButton"));
		step(1);
		assertFalse(level.isResumed());
		assertTrue(LevelScreen2.instance.isResumed());
		assertSame(LevelScreen2.instance.getScene(), engine.getScene());
	}

	@Test
	public void skipSpendsFiftyCoinsLoadsTheNextLevelAndKeepsItOpenAfterQuit() throws Exception {
		enterLevel(1);
		setCoins(70);
		PauseScreen skip = (PauseScreen) field(level, "pauseScreen");
		// With 70 coins the skip costs 50, so 70 - 50 leaves 20 and level 2 loads on later frames.
		level.showSkipDialog();
		tap((Bounds) field(skip, "okButton"));
		assertFalse(skip.isPaused());
		assertEquals(20, coins.getCoins());
		awaitLevel(2);

		level.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		step(1);
		tap((Bounds) field(field(level, "mainMenuScreen"), "quitButton"));
		step(1);
		assertTrue(LevelScreen2.instance.isResumed());
		// getLevel counts from 0, as getLevel(0) is level 1 in the result test, so index 1 is
		// level 2, which the skip left unlocked after quitting.
		assertTrue(((LevelList) field(LevelScreen2.instance, "levelList")).getLevel(1).isUnlocked());
	}

	@Test
	public void skipWithoutFiftyCoinsOpensTheStoreInstead() throws Exception {
		enterLevel(1);
		// 49 is one short of the 50 a skip costs, so ok opens the store over the level instead,
		// and neither the balance nor the level changes.
		setCoins(49);
		PauseScreen skip = (PauseScreen) field(level, "pauseScreen");
		level.showSkipDialog();
		tap((Bounds) field(skip, "okButton"));
		StoreScreen store = (StoreScreen) field(level, "storeScreen");
		assertTrue(store.isPaused());
		assertSame(store.scene, level.getScene().getChild());
		assertEquals(49, coins.getCoins());
		assertEquals(1, level.getCurrentLevel());
	}

	@Test
	public void resultCountsUpShowsTheStarsWonThenContinuesToTheNextLevel() throws Exception {
		enterLevel(1);
		GameScreen result = (GameScreen) field(level, "gameScreen");
		// The star's x is read before the result runs, so the check after 150 frames shows it ends
		// back where it started.
		result.setContinueShown(true);
		float starX = result.stars[1].getX();
		// A score of 500, a best of 300 and 2 stars: stars[0] and stars[1] are shown and stars[2]
		// stays at alpha 0 once the count-up is over.
		result.showResult(500, 300, 2);
		result.onAttach();
		step(150);
		assertEquals(500, result.scoreLabel.getShown());
		assertEquals(300, result.bestLabel.getShown());
		assertEquals(1f, result.stars[1].getAlpha(), 0f);
		assertEquals(starX, result.stars[1].getX(), 0f);
		assertEquals(0f, result.stars[2].getAlpha(), 0f);
		// Ads are on: the rate dialog comes up and takes the touches until it is closed.
		assertTrue(result.rateDialog.isVisible());
		// The score board answers the level's rank, which the result shows and the level keeps.
		LevelInfo info = ((LevelList) field(level, "levels")).getLevel(0);
		// info is level 1's entry, index 0 of the list; after one frame the rank label shows 1 and
		// the entry keeps rank 1 and 500 as its silver count.
		result.setLevelResult(1, info, 500);
		step(1);
		assertEquals(1, result.rankLabel.getTotal());
		assertEquals(1, info.getRank());
		assertEquals(500, info.getSilverCount());
		// While the rate dialog is up, continue does nothing and the result stays paused; closing
		// the dialog lets the next tap through.
		tap(result.continueButton);
		assertTrue(result.isPaused());
		tap((Bounds) field(result.rateDialog, "closeButton"));
		assertFalse(result.rateDialog.isVisible());

		tap(result.continueButton);
		step(1);
		assertFalse(result.isPaused());
		awaitLevel(2);
	}

	@Test
	public void failedScreenRetriesTheLevel() throws Exception {
		enterLevel(1);
		MenuScreen failed = (MenuScreen) field(level, "menuScreen");
		failed.onAttach();
		// The number of recorded analytics events before retry; the loop waits until the restart
		// logs a new one, and the last must name the level started.
		int starts = MobclickAgent.getEvents().size();
		tap((Bounds) field(failed, "retryButton"));
		for (int i = 0; i < 100 && MobclickAgent.getEvents().size() == starts; i++) {
			step(1);
		}
		assertFalse(failed.isPaused());
		assertEquals("level_start:level-1",
				MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1));
	}

	@Test
	public void onTheLastLevelTheFailedScreenOffersNoSkip() throws Exception {
		// Level 3 is taken as the last one: its failed screen hides skip and keeps quit.
		enterLevel(3);
		MenuScreen failed = (MenuScreen) field(level, "menuScreen");
		failed.onAttach();
		assertFalse(((Bounds) field(failed, "skipButton")).isVisible());
		assertTrue(((Bounds) field(failed, "quitButton")).isVisible());
	}

	@Test
	public void withAdsOffTheResultOffersTheSuggestedGameAndItsButtonOpensItsPage()
			throws Exception {
		enterLevel(1);
		// After enable() on the coin manager, the result below keeps the rate dialog hidden and
		// brings up the suggestion dialog.
		coins.enable();
		PackageInfo market = new PackageInfo();
		market.packageName = "com.android.vending";
		market.applicationInfo = new ApplicationInfo();
		market.applicationInfo.packageName = market.packageName;
		// The market package is installed in the shadow package manager before the dialog's ok
		// button starts an activity for the market link.
		shadowOf(app.getPackageManager()).installPackage(market);
		SuggestionItem item = new SuggestionItem();
		item.info = new AppInfo();
		// downloadType 1 with a market URL: the ok button must start an activity whose data string
		// is that URL, then hide the dialog.
		item.info.downloadType = 1;
		item.info.marketUrl = "market://details?id=game.x";
		item.iconTexture = TextureAtlas.INSTANCE.getTexture(114);

		GameScreen result = (GameScreen) field(level, "gameScreen");
		result.showDialog(item);
		result.showResult(100, 0, 0);
		result.onAttach();
		step(150);
		assertFalse(result.rateDialog.isVisible());
		assertTrue(result.suggestionDialog.isVisible());
		tap((Bounds) field(result.suggestionDialog, "okButton"));
		assertEquals(item.info.marketUrl, shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(result.suggestionDialog.isVisible());
	}

	@Test
	public void helpOverTheLevelClosesOnATap() throws Exception {
		enterLevel(1);
		LevelSelectScreen help = (LevelSelectScreen) field(level, "levelSelectScreen");
		// The help overlay is reset before attaching; one tap on its help bounds closes it and
		// clears the level scene's child.
		help.reset();
		help.onAttach();
		assertSame(help.scene, level.getScene().getChild());
		tap((Bounds) field(help, "help"));
		assertFalse(help.isPaused());
		assertNull(level.getScene().getChild());
	}
}
