/*
 * Shows an ItemList in layer 1 of a three-layer SceneLayer and scrolls it vertically with a
 * GestureDetector. Touches go through onTouch to the detector, whose GestureHandler calls back
 * onFlingUp, onFlingDown, onShortFling and onTap; releases end drags through onPress and snap. All
 * scrolling is done by posting MoveAnimator to the game thread, with ScrollBoundsListener on fling
 * moves. The locked flag, set on Back and cleared in onAttach, stops input while leaving.
 */
package icebreaker.scene;

import android.content.Context;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valberia.icebreaker2.GameApp;

import action.ActionListener;
import app.screen.AbstractScreen;
import app.screen.Screen;
import app.update.SuggestionLoader;
import engine.Engine;
import game.TextureAtlas;
import game.ui.BlendedSprite;
import input.TouchEvent;
import render.RenderState;
import scene.SceneLayer;
import scene.TouchFallback;
import screens.ConfirmButton;
import sprite.Sprite;
import texture.Texture;

/**
 * The "more games" list: the suggested games in a column that scrolls between a top limit of
 * 80 * scale and the screen height less margin, as the level select scrolls its levels. A row
 * tap opens the game's download; Back or the back button goes back to the main menu.
 */
public final class GameScene extends AbstractScreen implements TouchFallback {
	public static GameScene instance = null;

	private SceneLayer scene;
	/**
	 * The list may be built by refresh before onLoad or after; both paths add it to layer 1 when
	 * the scene exists.
	 */
	ItemList itemList;
	/**
	 * Height of the bottom fade, set in onLoad; the list's lower limit is the camera height minus
	 * this.
	 */
	float margin;
	/** The camera, whose height bounds the list. */
	final RenderState camera;
	/** Set while leaving: no touch, tap or Back is taken until the screen is shown again. */
	boolean locked = false;
	boolean scrolled = false;
	boolean touchDown = false;
	private final GestureDetector gestureDetector;
	private final ActionListener bounceListener = new ScrollBoundsListener(this);

	public GameScene(final Screen manager, final Context context, final Engine engine) {
		super(manager, context, engine);
		instance = this;
		camera = super.camera;
		gestureDetector = new GestureDetector(new GestureHandler(this, 50f));
	}

	/** Builds the list from the loaded suggestions, in place of any earlier one. */
	public void refresh(final SuggestionLoader suggestions) {
		// The old list is removed first so layer 1 never holds two lists at once.
		if (itemList != null && scene != null) {
			scene.getLayer(1).remove(itemList);
		}
		itemList = new ItemList(camera, suggestions);
		// Centred horizontally and placed at the top limit, 80 * scale; at scale 1.5 its top is at
		// y 120.
		itemList.setPosition((camera.getWidth() - itemList.getWidth()) / 2, 80f * GameApp.scale);
		if (scene != null) {
			scene.getLayer(1).addEntity(itemList);
		}
	}

	/** Leaves the list for the main menu. */
	void reset() {
		detach();
	}

	@Override
	public SceneLayer getScene() {
		return scene;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (isResumed() && keyCode == KeyEvent.KEYCODE_BACK) {
			if (!locked) {
				locked = true;
				// The return to the menu is posted to the game thread; locked stays set so
				// repeated Back presses post nothing more.
				GameApp.instance.runOnGameThread(new ActionRunner(this));
			}
			// Back is consumed even while locked, so it never falls through to the superclass.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(final SceneLayer layer, final TouchEvent event) {
		boolean handled = true;
		if (!locked) {
			handled = gestureDetector.onTouchEvent(event.getMotionEvent());
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// onPress runs before the touchDown check; if it already snapped and cleared
				// touchDown, the second snap is skipped.
				onPress();
				if (touchDown) {
					touchDown = false;
					snap();
				}
			}
		}
		return handled;
	}

	@Override
	protected void onAttach() {
		engine.setScene(scene);
		locked = false;
	}

	@Override
	protected void onDetach() {
	}

	@Override
	protected void onCreate() {
	}

	@Override
	protected void onDestroy() {
	}

	/** Background, list, the faded top with the title, the faded bottom and the back button. */
	@Override
	protected void onLoad() {
		scene = new SceneLayer(3);
		scene.getLayer(0).addEntity(new BlendedSprite(0, 0, TextureAtlas.INSTANCE.getTexture(190)));
		if (itemList != null) {
			scene.getLayer(1).addEntity(itemList);
		}
		final Sprite top = new TouchBlocker(this, 0, 0, TextureAtlas.INSTANCE.getTexture(112));
		top.setPosition((camera.getWidth() - top.getWidth()) / 2, 0);
		scene.getLayer(2).addEntity(top);
		scene.addTouchable(top);
		final Sprite title = new BlendedSprite(0, 0, TextureAtlas.INSTANCE.getTexture(131));
		title.setPosition((camera.getWidth() - title.getWidth()) / 2,
				(80f * GameApp.scale - title.getHeight()) / 2);
		scene.getLayer(2).addEntity(title);
		final Sprite bottom = new BlendedSprite(0, 0, TextureAtlas.INSTANCE.getTexture(113));
		bottom.setPosition((camera.getWidth() - bottom.getWidth()) / 2,
				camera.getHeight() - bottom.getHeight());
		scene.getLayer(2).addEntity(bottom);
		// margin must be set here before any snap or fling, as both use it for the lower limit.
		margin = bottom.getHeight();
		final ConfirmButton back = new PlayButton(this, 0, 0,
				TextureAtlas.INSTANCE.getTexture(194), 0, new ResetPoster(this));
		back.setPosition(camera.getWidth() - back.getWidth(), camera.getHeight() - back.getHeight());
		scene.getLayer(2).addEntity(back);
		scene.addTouchable(back);
		scene.setFallbackListener(this);
	}

	@Override
	protected void onUnload() {
		scene = null;
	}

	/** A fling up: scrolls on, or snaps back when the list's end is already in view. */
	boolean onFlingUp(final MotionEvent e1, final MotionEvent e2, final float vx, final float vy) {
		// The list's bottom is already at or above the lower limit, so there is nothing further to
		// scroll.
		if (itemList.getY() + itemList.getHeight() <= camera.getHeight() - margin) {
			snap();
		} else {
			final float distance = flingDistance(vy);
			if (distance != 0) {
				animate(distance, flingDuration(vy), false, vy, bounceListener);
			}
		}
		return false;
	}

	/** A fling down: scrolls back, or snaps back when the list's top is already in view. */
	boolean onFlingDown(final MotionEvent e1, final MotionEvent e2, final float vx, final float vy) {
		// The list's top is at or below the top limit, so it cannot scroll further down.
		if (itemList.getY() >= 80f * GameApp.scale) {
			snap();
		} else {
			final float distance = flingDistance(vy);
			if (distance != 0) {
				animate(distance, flingDuration(vy), true, vy, bounceListener);
			}
		}
		return false;
	}

	/** A short fling only snaps the list back inside its limits. */
	boolean onShortFling(final MotionEvent e1, final MotionEvent e2, final float vx, final float vy) {
		snap();
		return false;
	}

	/** A tap on a row activates it (ItemPoster); always false. */
	boolean onTap(final MotionEvent event) {
		// Taps are ignored while locked or outside the list; indexAt maps only the y coordinate to
		// a row.
		if (event != null && itemList != null && !locked
				&& itemList.containsPoint(event.getX(), event.getY())) {
			final int index = itemList.indexAt(event.getY());
			itemList.tapItem(index, new ItemPoster(this, index));
		}
		return false;
	}

	/** Ends a drag: the list snaps back inside its limits. */
	void onPress() {
		if (scrolled) {
			touchDown = false;
			scrolled = false;
			snap();
		}
	}

	/** The fling's speed: |v| into 1000..2000, keeping its sign. */
	float flingSpeed(final float velocity) {
		final float speed = Math.abs(velocity);
		final int sign = velocity >= 0 ? 1 : -1;
		if (speed < 1000f) {
			return sign * 1000;
		}
		if (speed > 4000f) {
			return sign * 2000;
		}
		// Example: |v| 2500 gives (2500 - 1000) / 3 + 1000 = 1500, and -2500 gives -1500.
		return sign * ((speed - 1000f) / 3f + 1000f);
	}

	/** Scrolls the list back inside its limits, if it is out. */
	private void snap() {
		if (itemList == null) {
			return;
		}
		final float delta;
		// Below the top limit's line: delta is negative and moves the list up to 80 * scale, e.g.
		// y 150 with limit 120 gives -30.
		if (itemList.getY() >= 80f * GameApp.scale) {
			delta = 80f * GameApp.scale - itemList.getY();
		} else if (itemList.getY() + itemList.getHeight() <= camera.getHeight() - margin) {
			// Bottom above the lower limit: a positive delta brings it down to camera height minus
			// margin.
			delta = camera.getHeight() - margin - (itemList.getY() + itemList.getHeight());
		} else {
			return;
		}
		animate(delta, 0.32f, true, 0, null);
	}

	private void animate(final float delta, final float factor, final boolean forward,
			final float velocity, final ActionListener listener) {
		GameApp.instance.runOnGameThread(
				new MoveAnimator(this, delta, factor, velocity, listener, forward));
	}

	/** 0.4 at velocity 0, 0.3 at |v| 4000. */
	private static float flingDuration(final float velocity) {
		// Example: |v| 2000 gives 0.1 * 0.5 + 0.3 = 0.35; past 4000 it keeps falling, e.g. 0.2 at
		// 8000.
		return 0.1f * (1f - Math.abs(velocity) / 4000f) + 0.3f;
	}

	/** 4 row widths below |v| 1000, 10 above 4000, linear in between. */
	private static float flingDistance(final float velocity) {
		final Texture row = TextureAtlas.INSTANCE.getTexture(129);
		final float base = row.getWidth() * GameApp.scale;
		final float speed = Math.abs(velocity);
		if (speed < 1000f) {
			return base * 4f;
		}
		if (speed > 4000f) {
			return base * 10f;
		}
		// Example: |v| 2000 gives base * (4 + 2) = 6 rows; the ends meet at 4 and 10, so the curve
		// has no jumps.
		return base * (4f + (speed - 1000f) / 500f);
	}
}
