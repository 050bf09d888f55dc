/*
 * Builds and runs the main menu: a background, a title, an update menu item, a column of buttons
 * and a bottom row of rate, share, music and sound buttons, plus a store button when an ad is
 * ready. The screen owns a LevelScreen2 and a GameScene, and creates, loads, unloads and destroys
 * them alongside itself. Each button runs a small task that keeps a reference back to this screen
 * and reads its package-level fields. Key events go to overlays and child screens before the menu
 * handles them itself.
 */
package game2;

import android.content.Context;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

import app.screen.Screen;
import sprite.Sprite;
import engine.Engine;
import app.update.UpdateChecker;
import app.update.UpdateItem;
import app.screens.StoreScreen;
import app.screen.AbstractScreen;
import screens.ConfirmButton;
import screens.StoreButton;
import screens.ToggleButton;
import game.ShopManager;
import game.SoundBank;
import game.TextureAtlas;
import game.ui.BlendedSprite;
import icebreaker.scene.GameScene;
import icebreaker.scene.MainMenuScene;
import scene.SceneLayer;
import scene.util.SpriteEntity;

public final class GameScreen extends AbstractScreen {
	/**
	 * Set by the constructor so tasks such as RefreshMenuTask can reach the most recently built
	 * menu screen without holding a reference.
	 */
	public static GameScreen instance = null;

	private SceneLayer scene;
	private Sprite background;
	private Sprite storeButtonSprite;
	private Sprite titleSprite;
	private UpdateItem menuItem;
	private ConfirmButton scoreButton;
	private ConfirmButton continueButton;
	ToggleButton musicToggle;
	ToggleButton soundToggle;
	private ConfirmButton rateButton;
	private ConfirmButton shareButton;
	private ConfirmButton moreButton;
	StoreScreen storeScreen;
	private MainMenuScene mainMenuScene;
	
	/**
	 * Child screens built in the constructor; onCreate, onLoad, onUnload and onDestroy pass the
	 * matching call on to both.
	 */
	final LevelScreen2 levelScreen;
	final GameScene gameScene;

	final UpdateChecker updateChecker;

	public GameScreen(Screen screenManager, Context context, Engine viewport) {
		super(screenManager, context, viewport);

		instance = this;

		levelScreen = new LevelScreen2(this, context, viewport);
		gameScene = new GameScene(this, context, viewport);
		updateChecker = new UpdateChecker("com.valberia.icebreaker2", 16, 0);
	}

	@Override
	public SceneLayer getScene() {
		return scene;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Overlays and children are asked in this order, and the first one that consumes the key
		// ends the search.
		if (storeScreen != null && storeScreen.isPaused() && storeScreen.onKeyDown(keyCode, keyEvent))
			return true;
		if (mainMenuScene != null && mainMenuScene.isPaused() && mainMenuScene.onKeyDown(keyCode, keyEvent))
			return true;
		if (levelScreen != null && levelScreen.isResumed() && levelScreen.onKeyDown(keyCode, keyEvent))
			return true;
		if (gameScene != null && gameScene.isResumed() && gameScene.onKeyDown(keyCode, keyEvent))
			return true;
		// A back press that nothing above consumed calls onAttach on the main-menu scene while
		// that scene is resumed but not paused.
		if (keyCode == KeyEvent.KEYCODE_BACK && !mainMenuScene.isPaused() && mainMenuScene.isResumed()) {
			mainMenuScene.onAttach();
			return true;
		}

		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected void onUnload() {
		// Children are unloaded before the scene reference is dropped, and the next onLoad
		// rebuilds the scene.
		levelScreen.unload();
		gameScene.unload();

		scene = null;
	}

	@Override
	protected void onDestroy() {
		levelScreen.destroy();
		gameScene.destroy();
	}

	@Override
	protected void onLoad() {
		// A fresh IntroScene is built on every load, and its own frame counter drives the update
		// check.
		scene = new IntroScene(this, 1);

		background = new BlendedSprite(0, 0, TextureAtlas.INSTANCE.getTexture(190));
		scene.setBackground(new SpriteEntity(background));

		// Created even without an ad because its height feeds the layout below. It is added and
		// made touchable only when an ad is ready.
		storeButtonSprite = new StoreButton(this);
		if(ShopManager.instance.isAdReady()) {
			storeButtonSprite.setPosition(0, camera.getHeight() - storeButtonSprite.getHeight());
			scene.getLastLayer().addEntity(storeButtonSprite);
			scene.addTouchable(storeButtonSprite);
		}

		titleSprite = new BlendedSprite(0, 0, TextureAtlas.INSTANCE.getTexture(206));
		titleSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		scene.getLastLayer().addEntity(titleSprite);

		menuItem = new MenuItem(this, TextureAtlas.INSTANCE.getTexture(114));
		menuItem.setPosition(0, 0);
		scene.getLastLayer().addEntity(menuItem);
		scene.addTouchable(menuItem);

		// Each button gets its action as a Runnable task bound to this screen.
		scoreButton = new ConfirmButton(0, 0, TextureAtlas.INSTANCE.getTexture(133), 5, false, new SceneRefreshTask(this));
		scene.getLastLayer().addEntity(scoreButton);
		scene.addTouchable(scoreButton);

		continueButton = new ConfirmButton(0, 0, TextureAtlas.INSTANCE.getTexture(134), 5, false, new ShowHelpTask(this));
		scene.getLastLayer().addEntity(continueButton);
		scene.addTouchable(continueButton);

		// toggle buttons
		musicToggle = new ToggleButton(0, 0, TextureAtlas.INSTANCE.getTiledTexture(136), 5, 5, false,
				new MusicToggleTask(this));
		scene.getLastLayer().addEntity(musicToggle);
		scene.addTouchable(musicToggle);

		soundToggle = new ToggleButton(0, 0, TextureAtlas.INSTANCE.getTiledTexture(137), 5, 5, false,
				new SoundToggleTask(this));
		scene.getLastLayer().addEntity(soundToggle);
		scene.addTouchable(soundToggle);

		rateButton = new ConfirmButton(0, 0, TextureAtlas.INSTANCE.getTexture(138), 5, false, new RateGameTask(this));
		scene.getLastLayer().addEntity(rateButton);
		scene.addTouchable(rateButton);

		shareButton = new ConfirmButton(0, 0, TextureAtlas.INSTANCE.getTexture(139), 5, false, new ShareGameTask(this));
		scene.getLastLayer().addEntity(shareButton);
		scene.addTouchable(shareButton);

		moreButton = new ConfirmButton(0, 0, TextureAtlas.INSTANCE.getTexture(140), 5, false, new ContinueTask(this));
		scene.getLastLayer().addEntity(moreButton);
		scene.addTouchable(moreButton);

		// Centres the column vertically. With a camera height of 1280, a store height of 100, a
		// title height of 200 and a button height of 100, storePortion is 80 and buttonPortion is
		// 60. startY is (1280-100-200-160-450-180)*0.3+80 = 137, giving score at 417, continue at
		// 577 and more at 737.
		final float storePortion = storeButtonSprite.getHeight() * 0.8f;
		final float buttonPortion = scoreButton.getHeight() * 0.6f;
		final float toggleButtonPortion = musicToggle.getHeight() * 0.15f;
		final float startY = (camera.getHeight() - storeButtonSprite.getHeight() - titleSprite.getHeight() - 2f * storePortion - 4.5f
				* scoreButton.getHeight() - 3f * buttonPortion) * 0.3f + storePortion;
		titleSprite.setPosition((camera.getWidth() - titleSprite.getWidth()) / 2f, startY);
		scoreButton.setPosition((camera.getWidth() - scoreButton.getWidth()) / 2f, startY + titleSprite.getHeight() + storePortion);
		continueButton.setPosition((camera.getWidth() - this.continueButton.getWidth()) / 2f, scoreButton.getY() + scoreButton.getHeight() + buttonPortion);
		moreButton.setPosition((camera.getWidth() - this.moreButton.getWidth()) / 2f, continueButton.getY() + continueButton.getHeight() + buttonPortion);

		// The bottom row sits 1.5 toggle heights above the screen bottom, or above the store strip
		// when an ad is ready.
		float toggleButtonY = camera.getHeight() - (ShopManager.instance.isAdReady() ? storeButtonSprite.getHeight() : 0) - 1.5f * musicToggle.getHeight();
		// The row width counts share, music and sound at the share button's width, with three gaps
		// of 0.15 toggle heights.
		float totalWidth = 3f * toggleButtonPortion + rateButton.getWidth() + 3 * shareButton.getWidth();
		float toggleButtonX = (camera.getWidth() - totalWidth) / 2f;
		rateButton.setPosition(toggleButtonX, toggleButtonY);
		shareButton.setPosition(toggleButtonX + rateButton.getWidth() + toggleButtonPortion, toggleButtonY);
		musicToggle.setPosition(shareButton.getX() + shareButton.getWidth() + toggleButtonPortion, toggleButtonY);
		soundToggle.setPosition(musicToggle.getX() + musicToggle.getWidth() + toggleButtonPortion, toggleButtonY);

		// The level map is created right after the level screen loads, then the game scene loads.
		// The store and main-menu scenes are created last.
		levelScreen.load();
		levelScreen.createLevelMap();
		gameScene.load();

		// store screen
		storeScreen = new StoreScreen(this, camera);
		storeScreen.create();
		
		mainMenuScene = new MainMenuScene(this, camera);
		mainMenuScene.create();
	}

	@Override
	protected final void onAttach() {
		engine.attach(scene);
		// Toggle states are resynced from SoundBank on every attach: state 0 means on and 1 means
		// off.
		musicToggle.setState(SoundBank.INSTANCE.isMusicOn() ? 0 : 1);
		soundToggle.setState(SoundBank.INSTANCE.isSoundOn() ? 0 : 1);
	}

	@Override
	protected final void onDetach() {
	}

	@Override
	protected final void onCreate() {
		levelScreen.create();
		gameScene.create();
	}

	public final Screen getGameScene() {
		return gameScene;
	}

	public final UpdateItem getMenuItem() {
		return menuItem;
	}
}
