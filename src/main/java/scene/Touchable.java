package scene;

import input.TouchEvent;

/**
 * An interface specifying objects with
 * touch-event handling. A touchable object
 * may be passed to a {@link SceneLayer},
 * which checks the coordinates of the
 * specified {@link TouchEvent} and translates
 * it into the corresponding object-space.
 * 
 * @see SceneLayer
 * @see TouchEvent
 * @see TouchListener
 */
public interface Touchable {
	/**
	 * Callback method for touch-handling.
	 * 
	 * @param e  the current {@code TouchEvent}
	 * @param x  the local object-space <i>x</i> coordinate
	 * @param y  the local object-space <i>y</i> coordinate
	 * @return {@code true} if touch-event was handled
	 */
	public boolean onTouch(TouchEvent e, float x, float y);
	
	/**
	 * Method to transform global screen-space coordinates
	 * into local object-space coordinates.
	 * 
	 * @param x  the global <i>x</i> coordinate
	 * @param y  the global <i>y</i> coordinate
	 * @return a float-array whose first two elements
	 *         are the local <i>x</i> and <i>y</i> coordinates
	 */
	public float[] toLocalCoords(float x, float y);
	
	/**
	 * Indicates whether a given screen-coordinate is
	 * contained on the {@code Touchable}s surface.
	 * 
	 * @param x   the global x coordinate
	 * @param y   the global y coordinate
	 * @return {@code true} if coordinate is on the surface
	 */
	public boolean containsPoint(float x, float y);
}
