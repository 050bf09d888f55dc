/*
 * Connects the Android activity lifecycle to the engine and to the hooks of the game's subclass.
 * Static fields give the rest of the code the running activity and the layout scale. Creation runs
 * once: the engine, its error handler, the content view, the resources and the scene. After each
 * pause, resume loads the resources and the scene again before the update thread restarts, so the
 * engine never runs on released resources.
 */
package com.valberia.appext.activity;

import android.app.Activity;
import android.os.Bundle;

import engine.Engine;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

import scene.SceneLayer;

/**
 * The activity that starts the game. onCreate creates the engine, sets the content view, loads
 * the resources and sets the first scene on the engine; onResume starts the engine (loading them
 * again after a pause) and onPause stops it and pauses the game.
 */
public abstract class BaseGameApp extends Activity {
	/** The running game. */
	public static BaseGameApp instance;
	public static Activity activity;

	/** Screen width over the 320 pixels that the layouts are made for. */
	public static float scale = 1f;

	protected Engine engine;
	protected RenderSurfaceView renderSurfaceView;
	/** Set by onPause, whose onPauseGame releases the screens: onResume loads them again. */
	private boolean paused;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		activity = this;
		// Example: a display 480 pixels wide gives a scale of 1.5.
		scale = getResources().getDisplayMetrics().widthPixels / 320f;

		engine = createEngine();
		// An error on the update thread ends the game through onException, as one while loading.
		engine.setErrorHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(final Thread thread, final Throwable e) {
				// A Throwable that is not an Exception is wrapped in a RuntimeException, so
				// onException always takes one type.
				onException(e instanceof Exception ? (Exception) e : new RuntimeException(e));
			}
		});
		onSetContentView();
		loadGame();
	}

	/** Loads the resources and sets the first scene on the engine. */
	private void loadGame() {
		try {
			onCreateResources();
			// If loading throws, setScene is skipped and onException gets the error.
			engine.setScene(onCreateScene());
		} catch (final Exception e) {
			onException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null unless onSetContentView sets it.
		if (renderSurfaceView != null) {
			renderSurfaceView.onResume();
		}
		if (paused) {
			paused = false;
			loadGame();
		}
		// The engine starts after the reload, so its first frame ticks the new scene.
		engine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// No frame runs or draws while onPauseGame releases the game.
		engine.stop();
		if (renderSurfaceView != null) {
			renderSurfaceView.onPause();
		}
		onPauseGame();
		paused = true;
	}

	public abstract Engine createEngine();

	/** Sets the activity's content view; subclasses set theirs here and look up the surface. */
	protected void onSetContentView() {
	}

	public abstract void onCreateResources();

	public abstract SceneLayer onCreateScene();

	/** Runs when the activity pauses, after the engine and the surface stopped. */
	public void onPauseGame() {
	}

	/** Runs when creating the resources or the first scene failed. */
	public void onException(final Exception e) {
	}

	public Engine getEngine() {
		return engine;
	}

	/** Queues a task for the engine's update thread. */
	public void runOnGameThread(final Runnable task) {
		engine.runOnGameThread(task);
	}
}
