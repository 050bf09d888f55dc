/*
 * Gives SceneLayer a per-frame hook; update ignores the seconds and keeps no state.
 */
package timer;

/**
 * The timers of a scene.SceneLayer. The layer advances it each frame; no timer is registered with
 * it in this game, so a frame has nothing to advance.
 */
public final class TimerManager {
	public void update(final float seconds) {
	}
}
