/*
 * Plays a tiled texture's tiles in order by working out, on every update, which frame the total
 * elapsed time reaches. animate stores the timing and restarts the clock, and update picks the
 * tile. A finite animation ends on the last tile and tells its listener once.
 */
package sprite;

import buffer.VertexBuffer;

import texture.TiledTexture;

/** A tiled sprite that can show its tiles one after another, each for a frame duration. */
public class AnimatedSprite extends TiledSprite {
	/**
	 * Stands for an animation that never ends; update checks for it before counting loops.
	 */
	private static final int LOOP_FOREVER = -1;

	private boolean running;
	private long frameDuration;
	private int loopCount;
	private AnimationListener listener;
	private float elapsedMillis;

	public AnimatedSprite(final float x, final float y, final TiledTexture texture,
			final VertexBuffer buffer) {
		super(x, y, texture, buffer);
	}

	/** Shows the tiles in a loop for good, each for frameDuration milliseconds. */
	public void animate(final long frameDuration) {
		animate(frameDuration, LOOP_FOREVER, null);
	}

	/**
	 * Shows the tiles once and then loopCount more times, each for frameDuration milliseconds,
	 * then stays on the last tile and tells the listener (which may be null).
	 */
	public void animate(final long frameDuration, final int loopCount,
			final AnimationListener listener) {
		this.frameDuration = frameDuration;
		this.loopCount = loopCount;
		this.listener = listener;
		// Restarting clears the elapsed time and shows tile 0 at once, so a second call replays
		// from the start.
		elapsedMillis = 0;
		running = true;
		setTileIndex(0);
	}

	@Override
	protected void update(final float seconds) {
		super.update(seconds);
		if (!running) {
			return;
		}

		// Time is summed in milliseconds to match frameDuration.
		elapsedMillis += seconds * 1000f;
		final int frame = (int) (elapsedMillis / frameDuration);
		final int tiles = getTiledTexture().getTileCount();
		// With 4 tiles, 100 ms frames and loopCount 1, at 800 ms the frame is 8 and 8 / 4 = 2 > 1,
		// so the animation stops on tile 3. Before that, frames 0 to 7 show two full runs.
		if (loopCount != LOOP_FOREVER && frame / tiles > loopCount) {
			running = false;
			setTileIndex(tiles - 1);
			if (listener != null) {
				listener.onAnimationFinished(this);
			}
		} else {
			// Wraps the frame onto the tiles, e.g. frame 6 of 4 tiles shows tile 2.
			setTileIndex(frame % tiles);
		}
	}
}
