/*
 * Main game activity: it builds the engine, wires up the splash screen, shop and overlay, and
 * saves settings and play time on pause. onCreateScene needs inputHandler from onCreateResources,
 * and onCreateResources, onPauseGame and onDestroy need ShopManager.instance, which
 * onSetContentView creates. State shared with other classes is the static instance set by the
 * constructor and playTime, which GameScene adds to. Every preference lives in the one file named
 * by PREFERENCE_KEY, and a levelListPosY of 99999 means no position is known.
 */
package com.valberia.icebreaker2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import game.ShopManager;
import game.SoundBank;
import game.StatsStore;
import game.TextureAtlas;

import game2.SplashScreen;

import scene.SceneLayer;

import app.buffer.BufferManager;

import logging.LogLevel;
import util.Logger2;

import app.screen.Screen;

import engine.Engine;

import options.EngineOptions;
import options.ScreenOrientation;

import texture.TextureFactory;

import render.RenderState;

import resolution.FillResolutionPolicy;

import ui.Overlay;

import com.valberia.appext.activity.BaseGameApp;

import java.util.Locale;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

public class GameApp extends BaseGameApp {
	/**
	 * Set by the constructor; IceShapeScene reaches the engine through it.
	 */
	public static GameApp instance = null;

	private boolean helpEnabled;
	private RenderState camera;
	private Screen inputHandler;
	private Overlay overlay = null;
	/**
	 * 99999 marks an unknown position; only smaller values are written to preferences.
	 */
	private float levelListPosY = 99999;

	public GameApp() {
		super();

		instance = this;

		// Registered at construction, so textures that TextureFactory loads later have their
		// streams passed through StreamDecryptor.
		TextureFactory.setStreamDecorator(new StreamDecryptor(this));
	}

	@Override
	public final Engine createEngine() {
		final DisplayMetrics displayMetrics = getApplicationContext()
				.getResources().getDisplayMetrics();

		final Engine engine;

		// The camera spans the full display in pixels, for example 720 by 1280, and
		// ShopManager.init receives it later.
		camera = new RenderState(0, 0, displayMetrics.widthPixels,
				displayMetrics.heightPixels);

		final EngineOptions options = new EngineOptions(true,
				ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera)
				.setNeedsSound(true).setNeedsMusic(true);
		options.getRenderOptions().disableVertexBuffers();

		// GameScene adds each frame's dt to playTime.
		engine = new GameScene(this, options, 36);

		Logger2.setLevel(LogLevel.NONE);

		return engine;
	}

	public final void setLevelListPosY(float position) {
		levelListPosY = position;
	}

	/**
	 * Time since the last save; GameScene.onUpdate adds to it and onPauseGame flushes it.
	 */
	long playTime = 0;

	@Override
	public final void onException(final Exception e) {
		// showDialog must run on the UI thread, so the error dialog is queued there.
		runOnUiThread(new ShowErrorDialogTask(this));
	}

	@Override
	public final void onCreateResources() {
		// The splash screen becomes the current screen; onCreateScene loads it and onKeyDown
		// forwards keys to it.
		inputHandler = new SplashScreen(null, this, this.engine);
		inputHandler.create();

		final SharedPreferences preferences = getSharedPreferences(
				PREFERENCE_KEY, Activity.MODE_PRIVATE);
		// With no stored value, the 99999 default keeps the position unknown.
		levelListPosY = preferences.getFloat("LastLevelListPosY", 99999);

		// Needs ShopManager.instance, which onSetContentView creates.
		ShopManager.instance.resetDialogState();

		// Load stats from storage
		StatsStore.load(this, PREFERENCE_KEY);
	}

	@Override
	public final SceneLayer onCreateScene() {
		// inputHandler comes from onCreateResources; the splash screen's scene is returned.
		inputHandler.load();

		return inputHandler.getScene();
	}

	public final Overlay getOverlay() {
		return this.overlay;
	}

	public final float getLevelListPosY() {
		return this.levelListPosY;
	}

	@Override
	public final void onPauseGame() {
		try {
			// Every step runs inside the outer try, so an exception skips all later steps, the
			// saves included.
			super.onPauseGame();

			if (inputHandler != null) {
				inputHandler.destroy();
				// Nulled so onKeyDown stops forwarding keys to a destroyed screen.
				inputHandler = null;
			}

			final Engine engine = this.engine;

			try {
				// A failure while releasing sound or music is swallowed here, so textures, the
				// shop and preferences are still handled.
				engine.getSoundManager().releaseAll();
				engine.getMusicManager().releaseAll();
			} catch (final Exception e) {
			}

			TextureAtlas.INSTANCE.unloadTextures(this.engine.getTextureManager());

			if (overlay != null) {
				overlay.release();
			}

			ShopManager.instance.onPause(this);

			// Skipped while the position is still the 99999 marker, which leaves any earlier
			// stored value in place.
			if (levelListPosY < 99999) {
				final SharedPreferences preferences = getSharedPreferences(
						PREFERENCE_KEY, Activity.MODE_PRIVATE);
				final SharedPreferences.Editor editor = preferences.edit();
				editor.putFloat("LastLevelListPosY", levelListPosY);
				editor.commit();
			}

			{
				// save preference
				final SharedPreferences preferences = getSharedPreferences(
						PREFERENCE_KEY, Activity.MODE_PRIVATE);

				final SharedPreferences.Editor editor = preferences.edit();
				// Stores the current switches so loadPreferences can restore them.
				editor.putBoolean("SoundSwitch", SoundBank.INSTANCE.isSoundOn());
				editor.putBoolean("MusicSwitch", SoundBank.INSTANCE.isMusicOn());
				editor.putBoolean("HelpToggle", helpEnabled);
				editor.commit();
			}

			// Save stats to store
			StatsStore.save(playTime);
			// onResume loads the new total again, so the time counts from zero after a save.
			playTime = 0;

			Logger2.log("Unload system resources!");
			Logger2.log("[EXIT GAME] Loaded Texture Count : "
					+ this.engine.getTextureManager()
					.getLoadedCount());
			Logger2.log("[EXIT GAME] Loaded Buffer Object Count : "
					+ BufferManager
					.getInstance()
					.size());
		} catch (final Exception e) {
		}
	}

	@Override
	protected final void onSetContentView() {
		super.onSetContentView();

		this.setContentView(R.layout.main);

		this.renderSurfaceView = (RenderSurfaceView) this
				.findViewById(R.id.game_view);

		renderSurfaceView.setEGLConfigChooser(true);
		// The engine from createEngine becomes the renderer, so createEngine must already have
		// run.
		renderSurfaceView.setRenderer(engine);

		this.overlay = new Overlay(this);

		final ShopManager shopManager = new ShopManager();
		// Published as the shared instance that BillingObserver, onCreateResources, onPauseGame
		// and onDestroy use.
		ShopManager.instance = shopManager;

		// camera comes from createEngine.
		shopManager.init(this, camera);
	}

	/**
	 * Applies the stored switches: a missing key counts as on, and sound or music is only ever
	 * turned off here, never back on.
	 */
	public final void loadPreferences() {
		final SharedPreferences preferences = getSharedPreferences(
				PREFERENCE_KEY, Activity.MODE_PRIVATE);

		if (!preferences.getBoolean("SoundSwitch", true)) {
			SoundBank.INSTANCE.disableSound();
		}

		if (!preferences.getBoolean("MusicSwitch", true)) {
			SoundBank.INSTANCE.disableMusic();
		}

		// Help stays on unless it was stored as off.
		this.helpEnabled = preferences.getBoolean("HelpToggle", true);
	}

	public final boolean isHelpEnabled() {
		return helpEnabled;
	}

	public final void disableHelp() {
		this.helpEnabled = false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;

		// Any other id returns null.
		switch (id) {
		case 101:
			// Build the error dialog.
			builder = new AlertDialog.Builder(this);
			// The exit button and cancelling the dialog both finish the activity.
			dialog = builder
					.setTitle(R.string.on_error_text)
					.setPositiveButton(R.string.on_exit,
							new ExitClickListener(this))
					.setOnCancelListener(new CancelExitListener(this))
					.create();
			break;

		case 1: // Cannot Connect to Internet Dialog
			dialog = createInfoDialog(R.string.cannot_connect_title,
					R.string.cannot_connect_message);
			break;

		case 2: // Billing Not Supported Dialog
			dialog = createInfoDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);
			break;
		}

		return dialog;
	}

	/**
	 * Creates a dialog used for purchase error conditions. These are used in
	 * cases where the purchase cannot be completed.
	 * 
	 * @param titleId
	 *            the ID of the dialog's title string
	 * @param messageId
	 *            the ID of the dialog's message string
	 * @return the dialog that will be shown
	 */
	private Dialog createInfoDialog(int titleId, int messageId) {
		// The help link takes the device locale; for example, with language en and country US,
		// %lang% becomes en and %region% becomes us.
		String helpUrl = getString(R.string.help_url);

		// Substitute language and or region if present in the Help URL
		if (helpUrl.contains("%lang%") || helpUrl.contains("%region%")) {
			final Locale locale = Locale.getDefault();
			helpUrl = helpUrl.replace("%lang%", locale.getLanguage().toLowerCase());
			helpUrl = helpUrl.replace("%region%", locale.getCountry().toLowerCase());
		}

		final Uri helpUri = Uri.parse(helpUrl);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId);
		builder.setIcon(android.R.drawable.stat_sys_warning);
		builder.setMessage(messageId);
		// Not cancelable, so the user must choose OK, which just closes the dialog, or Learn more,
		// which opens the help link.
		builder.setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(R.string.learn_more,
						new OpenUrlClickListener(this, helpUri));
		return builder.create();
	}

	/**
	 * Name of the one preferences file used for every read and write here; StatsStore also
	 * receives it.
	 */
	final static String PREFERENCE_KEY = "Ezjoy.Game";

	@Override
	protected void onDestroy() {
		// The shop is told before the base activity tears down.
		ShopManager.instance.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The current screen gets the key first; the base activity sees it only when no screen is
		// set or the screen does not consume it.
		if ((inputHandler != null) && inputHandler.onKeyDown(keyCode, event)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
