/*
 * The lifecycle contract of a full screen. Call create and load, then attach with the screen to
 * return to. pause, resume and stop follow the activity. onKeyDown and getScene let overlays route
 * keys and draw on top.
 */
package app.screen;

import android.view.KeyEvent;

import scene.SceneLayer;

/**
 * A full screen of the game (splash, main menu, level select, a level, the more-games list).
 * A screen is created once, loaded, then attached to be shown; detaching it hands control back
 * to the screen that attached it.
 */
public interface Screen {
	public void create();

	public void load();

	public void destroy();

	public void attach(Screen listener);

	public void reattach();

	public void detach();

	public void pause();

	public void resume();

	public void stop();

	public boolean isResumed();

	public boolean onKeyDown(int keyCode, KeyEvent event);

	public SceneLayer getScene();
}
