package scene;

import input.TouchEvent;

/**
 * An interface used by {@link SceneLayer}
 * to allow fallback touch-handling.
 * <p>
 * If a touch-event is not handled by
 * the layer, the {@code TouchFallback}
 * is given a chance to handle it.
 * 
 * @see SceneLayer
 */
public interface TouchFallback {
	/**
	 * Callback method, which provides
	 * a parent {@link SceneLayer} and
	 * the corresponding {@link TouchEvent}.
	 * 
	 * @param layer   the parent {@code SceneLayer}
	 * @param evt     the current {@code TouchEvent}
	 * @return {@code true} if event was handled
	 */
	public boolean onTouch(SceneLayer layer, TouchEvent evt);
}
