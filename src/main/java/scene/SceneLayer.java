package scene;

import android.util.SparseArray;
import android.view.MotionEvent;
import background.Background;
import background.SolidBackground;
import bucket.Bucket;
import bucket.ListBucket;
import gl.GLHelper;
import input.TouchEvent;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;
import render.RenderState;
import scene2.SceneNode;
import timer.TimerManager;
import tween.TweenManager;

/**
 * A scene tree layer implementation, which manages
 * several drawing-layers of sprites, a background and
 * an optional child layer.
 * <p>
 * The drawing-layers are drawn in <i>ascending</i> order.
 * <p>
 * Touch-input can be specified so that input is directly mapped to 
 * {@link Touchable} instances.
 * See {@link #setPreFilter(TouchListener)}, and {@link #addTouchable(Touchable)}.
 * <p> 
 * There are various 'touch-filtering' hooks, which allows touch information to be
 * read directly. Note that determining whether a touch-event has been handled
 * is up to the user. See {@link TouchListener}, {@link TouchFallback} and the
 * {@link #onTouch(TouchEvent)}-method for details.
 * 
 * @see RenderState
 * @see TouchListener
 * @see TouchFallback
 */
public class SceneLayer extends SceneNode {
	// tween-managing instance
	private final TweenManager tweens = new TweenManager();
	// timer-managing instance
	private final TimerManager timers = new TimerManager();
	// total elapsed time variable
	private float elapsedTime;
	
	// background drawn behind the sprite-layers
	private Background background;
	// whether to clear the screen before drawing
	private boolean clearsScreen;
	
	// touchables are checked in ascending order if true
	private boolean ordersAscending;
	// if true all touch sequences are returned through Touchable
	private boolean remembersTouches;
	// touches which started to hit a Touchable
	private final SparseArray rememberedTouches;

	// the child layer, or {@code null} if none
	protected SceneLayer child;
	// the parent layer, or {@code null} if none
	private SceneLayer parent;
	
	// whether to skip drawing this layer while a child is attached
	private boolean overlay;
	// whether to skip updating this layer while a child is attached
	private boolean pausesUnderChild;
	// whether touches not handled by the child stop there
	private boolean consumesAll;
	
	// touch listener for touchables which did not handle a touch
	private TouchListener preFilter;
	// list of touch-able entities to use
	private final ArrayList touchables;
	
	// fall-back touch listener, if event was not handled
	private TouchFallback fallbackListener;
	
	// the layers with drawable sprites
	private final int layerCount;
	/**
	 * Always holds layerCount buckets. Index 0 is drawn first.
	 */
	private final Bucket[] layers;

	/**
	 * Construct a new {@code SceneLayer}.
	 * <p>
	 * Touchables are initially checked in
	 * <i>ascending</i> order.
	 * 
	 * @param count  the number of drawing layers to support
	 */
	public SceneLayer(int count) {
		// setup various fields
		overlay = false;
		// By default the screen is cleared and a solid background is drawn behind the layers.
		background = new SolidBackground(0f, 0f, 0f);
		clearsScreen = true;
		
		ordersAscending = true;
		remembersTouches = false;
		// Maps a pointer id to the Touchable that handled its down event.
		rememberedTouches = new SparseArray();
		touchables = new ArrayList();

		// setup layer array
		layerCount = count;
		// A count of 0 leaves getFirstLayer and getLastLayer failing with an index error. A
		// negative count fails here.
		layers = new Bucket[count];
		
		initLayers();
	}

	private void initLayers() {
		Bucket[] layers = this.layers;
		for (int i = layerCount - 1; i >= 0; i--) {
			layers[i] = new ListBucket();
		}
	}
	
	/*
	 * Passes the touch to the given target in its local
	 * coordinates, then to the pre-filter. Returns whether
	 * the touch was handled, or {@code null} if neither
	 * handled it and there is no pre-filter.
	 */
	private Boolean dispatchTouch(TouchEvent evt, float x, float y, Touchable hit) {
		// translate touch into local space
		float[] lc = hit.toLocalCoords(x, y);
		// Only the first two elements of the returned array are read.
		float ox = lc[0];
		float oy = lc[1];
		
		// check target
		if (hit.onTouch(evt, ox, oy)) {
			return Boolean.TRUE;
		}
		// otherwise, check pre-filter
		else if (preFilter != null) {
			// The pre-filter's result is returned as is, whether true or false.
			return preFilter.onTouch(evt, hit, ox, oy);
		}
		
		// Callers treat null the same as FALSE and move on to the next candidate.
		return null;		
	}

	/**
	 * Returns the {@link Bucket} for the
	 * the specified layer-index.
	 * 
	 * @return the {@code Bucket} instance
	 */
	public final Bucket getLayer(int index) {
		return layers[index];
	}
	
	/**
	 * Resets the {@code SceneLayer}.
	 * <p>
	 * The default implementation
	 * resets the current child.
	 */
	public void reset() {
		// Only the child reference is dropped. The overlay and pause flags stay set but are
		// ignored while there is no child.
		child = null;
	}

	/**
	 * Update override, which propagates the
	 * call throughout the scene hierarchy.
	 */
	@Override
	protected void update(float seconds) {
		// Advances this layer's timers; the child advances its own in its tick below. A layer
		// skips this while it has a child and its pause flag is set.
		if (child == null || !pausesUnderChild)
			timers.update(seconds);
		
		// Tweens and elapsed time always advance, even when the child suppresses this layer's
		// updates.
		tweens.update(seconds);
		elapsedTime += seconds;	
		SceneLayer child = this.child;
		// The background and buckets freeze while a child is attached with the pause flag.
		if (child == null || !pausesUnderChild) {
			background.update(seconds);
			Bucket[] buckets = layers;
			for (int i = 0, c = layerCount; i < c; i++) {
				buckets[i].update(seconds);
			}
		}
		
		if (child != null) {
			// The child is updated after this layer's own content.
			child.tick(seconds);
		}
	}

	
	/**
	 * Sets the pre-filter for this {@code SceneLayer}.
	 * The pre-filter will be notified about touch-
	 * events which a hit {@link Touchable} did not handle.
	 * 
	 * @param ph  the {@link TouchListener} to notify
	 */
	public final void setPreFilter(TouchListener ph) {
		preFilter = ph;
	}
	
	/**
	 * Adds a {@link Touchable} object to the {@code SceneLayer}.
	 * The instance will be notified about touch-events if the 
	 * corresponding coordinate is hit. The local touch-event
	 * coordinate-system is determined by the {@code Touchable}.
	 * 
	 * @param tch  the {@code Touchable} to notify
	 */
	public final void addTouchable(Touchable tch) {
		touchables.add(tch);
	}
	
	/**
	 * Sets the fall-back listener for this
	 * {@code SceneLayer}. The extension
	 * will be notified in case a touch-
	 * event was not handled.
	 * 
	 * @param fl  the fall-back listener 
	 */
	public final void setFallbackListener(TouchFallback fl) {
		fallbackListener = fl;
	}
	
	/**
	 * Attaches a child {@link SceneLayer} to the current layer.
	 * The child is updated and drawn after the current layer,
	 * and gets the first chance to handle touch-events.
	 * 
	 * @param child       the new child {@code SceneLayer}
	 * @param ovl         whether to skip drawing the current layer
	 * @param pause       whether to skip updating the current layer
	 * @param consumes    whether touches not handled by the child stop there
	 */
	public void attachChild(SceneLayer child, boolean ovl, boolean pause, boolean consumes) {
		// A null child throws here. Any previous child is replaced, and its parent field still
		// points to this layer.
		child.parent = this;
		this.child = child;
		overlay = ovl;
		pausesUnderChild = pause;
		consumesAll = consumes;
	}
	
	/**
	 * Specifies the {@link Background} to draw for
	 * this {@code SceneLayer}.
	 * <p>
	 * The background will be updated and drawn along
	 * with the corresponding sprite-layers.
	 * 
	 * @param background  the new {@code Background}
	 */
	public final void setBackground(Background background) {
		this.background = background;
	}
	
	/**
	 * Disables the clear-flag for this {@link SceneLayer}.
	 * 
	 * @param disable  ignored, the clear-flag is always disabled
	 */
	public final void disableClear(boolean disable) {
		// The argument is ignored and no method shown sets the flag back. With clearing off, the
		// background is not drawn either.
		clearsScreen = false;
	}
	
	/**
	 * Handles a touch-event.
	 * <p>
	 * A touch remembered from a previous touch-down is
	 * returned to its {@link Touchable} first. Then the child
	 * layer gets a chance to handle the event. After that,
	 * the touchables of the drawing-layers and the added
	 * touchables are tested for the touched coordinate.
	 * If none handles the event, the fall-back listener
	 * is notified.
	 */
	public boolean onTouch(TouchEvent evt) {
		final int action = evt.getAction();
		// Only ACTION_DOWN can start a remembered sequence. The remembered paths run only when
		// remembersTouches is true.
		boolean newTouch = (action == MotionEvent.ACTION_DOWN);
		
		// return touch-event if touch was initiated
		if (remembersTouches && !newTouch) {
			// A remembered target gets later events without a containsPoint test, so moves outside
			// its bounds still reach it.
			Touchable hit = (Touchable) rememberedTouches.get(evt.getPointerId());
			if (hit != null) {
				// touchable has been selected before, return to it
				float x = evt.getX(), y = evt.getY();
				switch (action) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// the touch sequence ends, forget the target
					rememberedTouches.remove(evt.getPointerId());
					break;
				default:
					break;
				}

				Boolean hand = dispatchTouch(evt, x, y, hit);
				// If the remembered target does not handle the event, it falls through to normal
				// hit-testing below.
				if (hand != null && hand.booleanValue()) {
					return true;
				}
			}
		}
		
		// pass on to child layer
		SceneLayer child = this.child;
		if (child != null) {
			// give child a chance to handle
			// the action

			if (onTouchFallback(evt)) {
				return true;
			// don't pass touch to the current
			// if consumation flag has been set
			} else if (consumesAll)
				return false;
		}

		Boolean handled;
		
		// Raw event coordinates. Inside a TransformLayer these are already in camera space.
		final float x = evt.getX();
		final float y = evt.getY(); 
		final int layerCount = SceneLayer.this.layerCount;
		final Bucket[] layers = SceneLayer.this.layers;

		// use ascending order, where higher indices have lower priority
		if (ordersAscending) {
			// Layer 0 first, and insertion order within a layer. The first target returning true
			// wins, and the rest are skipped.
			for (int i = 0; i < layerCount; i++) {
				ArrayList sprites = layers[i].getTouchables();
				int count = sprites.size();
	
				if (count > 0) {
					for (int j = 0; j < count; j++) {
						Touchable hit = (Touchable) sprites.get(j);
						if (hit.containsPoint(x, y)) {
							// make sure the object has been found
							
							handled = dispatchTouch(evt, x, y, hit);
							// Both null and FALSE mean the next overlapping candidate is tried.
							if (handled != null) {
								if (handled.booleanValue()) {
									// memorize click and exit

									if (remembersTouches && newTouch) {
										// Remembered only on DOWN, so the following MOVE and UP go
										// to the same target.
										rememberedTouches.put(evt.getPointerId(), hit);
									}
									return true;
								}
							}
						}
					}
				}
			}
		}
		// use descending order, where higher indices have higher priority 
		else {
			// The mirror image: the highest layer first, and the last-added sprite within it
			// first.
			for (int i = layerCount - 1; i >= 0; i--) {
				ArrayList sprites = layers[i].getTouchables();
				int count = sprites.size();
	
				if (count > 0) {
					for (int j = count - 1; j >= 0; j--) {
						Touchable hit = (Touchable) sprites.get(j);
						if (hit.containsPoint(x, y)) {
							// make sure the object has been found
							
							handled = dispatchTouch(evt, x, y, hit);
							if (handled != null) {
								if (handled.booleanValue()) {
									// memorize click and exit
									if (remembersTouches && newTouch) {
										rememberedTouches.put(evt.getPointerId(), hit);
									}
									return true;
								}
							}
						}
					}
				}
			}
		}

		// look for objects added directly to this layer
		SparseArray targets = rememberedTouches;
		// Touchables added directly are tried only after every bucket's touchables, in either
		// order.
		ArrayList untrackedTargets = touchables;
		int count = untrackedTargets.size();
		if (count > 0) {
			if (ordersAscending) {
				for (int i = 0; i < count; i++) {
					Touchable hit = (Touchable) untrackedTargets.get(i);
					if (hit.containsPoint(x, y)) {
						// make sure the object has been found
						
						handled = dispatchTouch(evt, x, y, hit);
						if (handled != null) {
							if (handled.booleanValue()) {
								// memorize click and exit
								if (remembersTouches && newTouch) {
									targets.put(evt.getPointerId(), hit);
								}
								return true;
							}
						}
					}
				}
			} else {
				// iterate in reverse order of adding
				for (int i = count - 1; i >= 0; i--) {
					Touchable hit = (Touchable) untrackedTargets.get(i);
					if (hit.containsPoint(x, y)) {
						// make sure the object has been found
						handled = dispatchTouch(evt, x, y, hit);
						if (handled != null) {
							if (handled.booleanValue()) {
								// memorize click and exit
								if (remembersTouches && newTouch) {
									targets.put(evt.getPointerId(), hit);
								}
								return true;
							}
						}
					}
				}
			}
		}

		
		// touch event was not processed
		if (fallbackListener != null) {
			// The listener receives this layer, and its result becomes the return value.
			return fallbackListener.onTouch(this, evt);
		} else
			return false;
	}
	
	/**
	 * Draw override, which propagates to any children
	 * that might be attached.
	 * <p>
	 * Takes care of clearing the background, and rendering
	 * all sprite-layers in ascending order.
	 */
	@Override
	protected void onDraw(GL10 gl, RenderState state) {
		SceneLayer child = this.child;
		
		// With overlay set and a child attached, this layer draws nothing and the child draws over
		// whatever is on screen.
		if (child == null || !overlay) {
			// clears screen
			if (clearsScreen) {
				// prepareClear, then resetState, then the background: the background is drawn only
				// as part of clearing.
				state.prepareClear(gl);
				GLHelper.resetState(gl);
				background.draw(gl, state);
			}

			// draw regular sprites
			state.prepareDraw(gl);
			// GL state is reset again before the sprites, so nothing left over from background
			// drawing carries into them.
			GLHelper.resetState(gl);
			Bucket[] layers = this.layers;
			for (int i = 0, c = layerCount; i < c; i++) {
				layers[i].draw(gl, state);
			}
		}
		
		// render child as well
		if (child != null) {
			// The child is drawn last, on top of this layer.
			child.draw(gl, state);
		}
	}

	@Override
	public void onReset() {
		super.onReset();
		
		// reset() may be overridden, and it runs before the buckets are reset.
		reset();
		
		Bucket[] buckets = layers;
		int i = layerCount - 1;
		for (; i >= 0; i--)
			buckets[i].reset();
	}
	
	/**
	 * Removes the specified {@link Touchable}
	 * added to this {@code SceneLayer}.
	 * 
	 * @param tch  the {@code Touchable} to remove
	 */
	public final void removeTouchable(Touchable tch) {
		touchables.remove(tch);
	}
	
	/**
	 * Returns the default touch fall-back operation.
	 * By default, the child layer is notified.
	 * <p>
	 * This behavior can be overridden by custom
	 * implementations.
	 * <p>
	 * {@link TransformLayer}s undo their own
	 * transformation for a transforming child.
	 * 
	 * @param evt  the current {@code TouchEvent}
	 * @return {@code true} if touch was captured
	 */
	protected boolean onTouchFallback(TouchEvent evt) {
		// The child must be non-null. onTouch calls this only when a child is attached.
		return child.onTouch(evt);
	}
	
	/**
	 * Returns the child {@link SceneLayer}.
	 * 
	 * @return the child layer, or {@code null} if none
	 */
	public SceneLayer getChild() {
		return child;
	}

	/**
	 * Returns the first {@link Bucket}.
	 */
	public final Bucket getFirstLayer() {
		return layers[0];
	}

	/**
	 * Returns the last {@link Bucket}.
	 */
	public final Bucket getLastLayer() {
		// For count 1, this is the same bucket as getFirstLayer().
		return layers[layerCount - 1];
	}
}
