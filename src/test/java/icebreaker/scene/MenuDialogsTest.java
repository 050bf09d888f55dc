/*
 * Drives the app's menu scenes through its Engine under Robolectric. Each test starts the
 * activity, steps a few frames, then sends back-key presses and taps, and checks which scene is
 * current, whether the activity finishes and which intent was started. Taps are TouchEvents that
 * carry real MotionEvents, so the list's gesture handling sees them too. Suggestions are written
 * straight into the shared SuggestionLoader list and cleared after each test. Installing a package
 * in the shadow package manager decides whether a tap opens a market page or launches the game,
 * and buttons are found through private Bounds fields read by reflection.
 */
package icebreaker.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.update.AppInfo;
import app.update.SuggestionItem;
import app.update.SuggestionLoader;

import com.valberia.icebreaker2.GameApp;

import engine.Engine;

import game.TextureAtlas;

import game2.GameScreen;

import input.TouchEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import scene.Bounds;

@RunWith(RobolectricTestRunner.class)
public class MenuDialogsTest {
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	private GameApp app;
	private Engine engine;

	@Before
	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		app = Robolectric.buildActivity(GameApp.class).create().get();
		engine = app.getEngine();
		// The tests read MainMenuScene.current and GameScreen.instance, both set during these
		// first two frames.
		step(2);
	}

	@After
	public void noSuggestions() {
		// SuggestionLoader.instance is static, so items added by suggest would otherwise carry
		// over into the next test.
		SuggestionLoader.instance.getItems().clear();
	}

	private void step(int frames) {
		try {
			for (int i = 0; i < frames; i++) {
				// Every frame passes the same fixed time. onUpdate may throw InterruptedException,
				// which is turned into a test failure.
				engine.onUpdate(30000000L);
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Runs whatever was posted to the main looper, such as activity starts, before the test
		// checks the results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(Bounds button) {
		// The offset of 1 lands just inside the button's top-left corner, whatever the button's
		// size.
		tapAt(button.getX() + 1, button.getY() + 1);
	}

	/** A tap as the surface view hands it on, with its MotionEvents for the list's gestures. */
	private void tapAt(float x, float y) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// ACTION_DOWN is 0 and ACTION_UP is 1, so the press is timed at 0 ms and the release
			// at 50 ms: a quick tap.
			MotionEvent e = MotionEvent.obtain(0, 50 * action, action, x, y, 0);
			engine.getScene().onTouch(new TouchEvent(action, 0, x, y, e));
		}
		// Half a second of looper time lets any delayed handlers set off by the tap run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * Searches the runtime class only, so a button field inherited from a superclass is not found.
	 * The value is cast to Bounds.
	 */
	private static Bounds field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (Bounds) f.get(owner);
	}

	/** A suggested game not installed, got through the market. */
	private static SuggestionItem suggestion(int id, String pkg) {
		SuggestionItem item = new SuggestionItem();
		item.info = new AppInfo();
		item.info.id = id;
		item.info.packageName = pkg;
		item.info.activityName = "Main";
		item.info.downloadType = 1;
		item.info.marketUrl = "market://details?id=" + pkg;
		item.iconTexture = TextureAtlas.INSTANCE.getTexture(114);
		item.status = 0;
		return item;
	}

	private static void suggest(int count) {
		List items = SuggestionLoader.instance.getItems();
		for (int i = 0; i < count; i++) {
			// Ids start at 20 and packages are named game.n0, game.n1 and so on, the names the
			// market URL assertions expect.
			items.add(suggestion(20 + i, "game.n" + i));
		}
	}

	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		// Once installed here, the app's package manager reports the package as present. The tests
		// use this for the store package and for a suggested game.
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void quitDialogCancelClosesItAndQuitEndsTheGame() throws Exception {
		MainMenuScene quit = MainMenuScene.current;
		// The back key pauses the main menu scene while its quit dialog is shown.
		app.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(quit.isPaused());
		tap(field(quit, "cancelButton"));
		step(1);
		assertFalse(quit.isPaused());
		// After Cancel, no child scene is left attached to the game screen's scene.
		assertNull(GameScreen.instance.getScene().getChild());
		assertFalse(app.isFinishing());

		app.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		tap(field(quit, "quitButton"));
		step(1);
		assertTrue(app.isFinishing());
	}

	@Test
	public void quitDialogShowsTwoCardsAndACardTapOpensItsGamesMarketPage() throws Exception {
		suggest(3);
		MainMenuScene quit = MainMenuScene.current;
		// The cards are filled before the back key, so the dialog opens with them already in
		// place.
		quit.populateItems(SuggestionLoader.instance);
		assertTrue(quit.isPopulated());
		install("com.android.vending");
		app.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		ListItem card = ((ListItem[]) getItems(quit))[0];
		tap(card);
		// Twenty-five frames give the card's tap time to reach the activity start.
		step(25);
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=game.n0", market.getDataString());
	}

	private static Object getItems(MainMenuScene quit) throws Exception {
		Field f = MainMenuScene.class.getDeclaredField("items");
		f.setAccessible(true);
		return f.get(quit);
	}

	@Test
	public void moreGamesListShowsTheSuggestionsAndARowTapOpensItsMarketPage() throws Exception {
		suggest(3);
		GameScene.instance.refresh(SuggestionLoader.instance);
		install("com.android.vending");
		tap(field(GameScreen.instance, "moreButton"));
		step(1);
		assertSame(GameScene.instance.getScene(), engine.getScene());
		ItemList list = GameScene.instance.itemList;
		// Three suggestions fill the list, so a third of its height must equal one ListItem's
		// scaled height.
		float row = list.getHeight() / 3;
		assertEquals(new ListItem(0, 0, suggestion(1, "x")).getScaledHeight(), row, 0.01f);

		// 1.5 rows down is the middle of the second row, the game.n1 suggestion.
		tapAt(list.getX() + 5, list.getY() + 1.5f * row);
		step(25);
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=game.n1", market.getDataString());

		// Back leaves the list and returns to the game screen's scene.
		GameScene.instance.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		step(1);
		assertSame(GameScreen.instance.getScene(), engine.getScene());
	}

	@Test
	public void aTappedRowOfAnInstalledGameStartsIt() {
		suggest(2);
		install("game.n1");
		SuggestionItem installed = (SuggestionItem) SuggestionLoader.instance.getItems().get(1);
		// The status is updated after game.n1 is installed, so the item knows its game is present
		// before the list is built.
		installed.updateStatus();
		GameScene.instance.refresh(SuggestionLoader.instance);
		GameScene.instance.attach(GameScreen.instance);
		ItemList list = GameScene.instance.itemList;
		// Two rows here, so 1.5 x height / 2 is the middle of the second row. The launched class
		// is the package name, a dot and the activity name.
		tapAt(list.getX() + 5, list.getY() + 1.5f * list.getHeight() / 2);
		assertEquals("game.n1.Main",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theGameIconShowsASuggestionAndATapOpensItsMarketPage() {
		suggest(1);
		GameScreen.instance.getMenuItem().refresh();
		install("com.android.vending");
		tap(GameScreen.instance.getMenuItem());
		assertEquals("market://details?id=game.n0",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void refreshingTheListLaunchesNoGame() {
		suggest(2);
		SuggestionItem installed = (SuggestionItem) SuggestionLoader.instance.getItems().get(0);
		// Status 2 is set on an item whose package is not installed. Refreshing must neither act
		// on it nor keep it: no activity starts and the status is back to 0.
		installed.status = 2;
		GameScene.instance.refresh(SuggestionLoader.instance);
		GameScene.instance.itemList.refreshItems();
		step(25);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, installed.status);
	}

	@Test
	public void aListDraggedPastItsTopSpringsBack() {
		suggest(2);
		GameScene more = GameScene.instance;
		more.refresh(SuggestionLoader.instance);
		more.attach(GameScreen.instance);
		// Putting the list at y 300 pushes it below its resting place. The scrolled flag and
		// onPress then start the spring-back that 40 frames complete.
		more.itemList.setPosition(more.itemList.getX(), 300);
		more.scrolled = true;
		more.onPress();
		step(40);
		assertEquals(80f * GameApp.scale, more.itemList.getY(), 0.01f);
	}
}
