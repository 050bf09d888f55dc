package scene;

import input.TouchEvent;

/**
 * An interface used by {@link SceneLayer}
 * to handle touch-events which a given
 * {@link Touchable} object did not handle
 * itself.
 * 
 * @see SceneLayer
 * @see Touchable
 */
public interface TouchListener {
	/**
	 * Callback method, which provides a
	 * translated {@link TouchEvent} and
	 * the corresponding {@link Touchable}
	 * object.
	 * 
	 * @param evt   the current {@code TouchEvent}
	 * @param tch   the {@code Touchable} object
	 * @param x     the translated x-coordinate
	 * @param y     the translated y-coordinate
	 * @return {@code true} if event was handled
	 */
	public boolean onTouch(TouchEvent evt, Touchable tch, float x, float y);
}
