/*
 * Gives SceneLayer a per-frame hook; update ignores the seconds and keeps no state.
 */
package tween;

/**
 * The tweens of a scene.SceneLayer. The layer advances it each frame; no tween is registered with
 * it in this game, so a frame has nothing to advance.
 */
public final class TweenManager {
	public void update(final float seconds) {
	}
}
