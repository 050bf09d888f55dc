/*
 * The base for overlays. The constructor makes a two-layer scene that leaves the host's pixels in
 * place. create builds the back button and then the subclass's content, once. onAttach and
 * onDetach hook this scene onto the host's scene and toggle the showing flag, which gates keys and
 * is what isPaused reports. Subclasses fill setUp, make buttons with button(), and override onKey,
 * onShow and onHide.
 */
package app.screens;

import android.view.KeyEvent;

import app.screen.Screen;

import game.TextureAtlas;

import render.RenderState;

import scene.SceneLayer;

import screens.ConfirmButton;

/**
 * An overlay screen (the store, the quit dialog, the pause menu, the result and skip-level
 * dialogs) shown over the scene of a full screen, its host.
 * <p>
 * The overlay has a scene of two drawing layers that does not clear the screen: the first holds
 * the back button, the last the overlay's own content. While the overlay is shown, the host's
 * content stays drawn but frozen, and every touch stays in the overlay. The host hands its keys
 * to onKeyDown, which passes them to onKey while the overlay is shown.
 */
public abstract class BaseScreen {
	/** The host screen. */
	public final Screen app;
	/** The host's camera. */
	public final RenderState viewport;
	/**
	 * The overlay's own scene, attached to the host's scene while shown.
	 */
	public final SceneLayer scene;
	/** The back button (texture 117), bottom right; a tap on it is a press of Back. */
	protected ConfirmButton backButton;

	/**
	 * Set by onAttach and cleared by onDetach.
	 */
	private boolean showing;
	private boolean created;

	protected BaseScreen(final Screen app, final RenderState viewport) {
		this.app = app;
		this.viewport = viewport;
		scene = new SceneLayer(2);
		// Without clearing, the host's frame, drawn first, stays visible behind the overlay.
		scene.disableClear(true);
	}

	/** Builds the back button, then the overlay's content (setUp); later calls do nothing. */
	public void create() {
		// A second create would add a second back button and run setUp again.
		if (created) {
			return;
		}
		created = true;
		backButton = new ConfirmButton(0, 0, TextureAtlas.INSTANCE.getTexture(117), 0, false,
				new BackPressTask(this));
		// The right edge is flush with the camera width. The bottom sits at getTopOffset() +
		// getBottomY(), which equals the camera height.
		backButton.setPosition(viewport.getWidth() - backButton.getScaledWidth(),
				getTopOffset() + getBottomY() - backButton.getScaledHeight());
		scene.getFirstLayer().addEntity(backButton);
		// The back button is touchable at once; buttons from button() are not until a subclass
		// adds them.
		scene.addTouchable(backButton);
		setUp();
	}

	/** Builds the overlay's content; create() runs it once. */
	public abstract void setUp();

	/** A button of the texture on the content layer; it takes touches once made touchable. */
	protected final ConfirmButton button(final int texture, final Runnable task) {
		final ConfirmButton button = new ConfirmButton(0, 0,
				TextureAtlas.INSTANCE.getTexture(texture), 3, false, task);
		scene.getLastLayer().addEntity(button);
		return button;
	}

	/** Shows the overlay over the host's scene. */
	public void onAttach() {
		app.getScene().attachChild(scene, false, true, true);
		// showing is set after attaching, so onShow runs with the scene already in place.
		showing = true;
		onShow();
	}

	/** Hides the overlay; the host has its touches and updates again. */
	public void onDetach() {
		// The host scene's reset is what takes the overlay off. showing is cleared before onHide
		// runs.
		app.getScene().reset();
		showing = false;
		onHide();
	}

	/** Runs each time the overlay is shown. */
	protected void onShow() {
	}

	/** Runs each time the overlay is hidden. */
	protected void onHide() {
	}

	/** Whether the overlay is shown (and its host paused under it). */
	public boolean isPaused() {
		return showing;
	}

	/** Whether the host is the screen on view. */
	public boolean isResumed() {
		return app.isResumed();
	}

	/** Hands a key to onKey while the overlay is shown; returns whether it was used. */
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// onKey is never reached while hidden; a hidden overlay returns false and leaves the key
		// to the host.
		return showing && onKey(keyCode, event);
	}

	/** The overlay's key handling; by default it uses no key. */
	public boolean onKey(final int keyCode, final KeyEvent event) {
		return false;
	}

	/** The top inset of the overlay: none, the whole height of the camera is the overlay's. */
	public float getTopOffset() {
		return 0f;
	}

	/** The usable height, measured down from the top offset. */
	public float getBottomY() {
		// A larger top offset shrinks this by the same amount: camera height 800 with offset 100
		// gives 700.
		return viewport.getHeight() - getTopOffset();
	}
}
