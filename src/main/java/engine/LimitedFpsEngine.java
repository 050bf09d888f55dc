/*
 * Limits the frame rate by sleeping in onUpdate, then passes the real time since the previous
 * frame's start to the base update.
 */
package engine;

import options.EngineOptions;

/**
 * An engine that runs at most maxFps frames a second: a frame that comes sooner than that after
 * the previous one waits out the rest first.
 */
public class LimitedFpsEngine extends Engine {
	private final long frameNanos;
	private long lastFrameStart;

	public LimitedFpsEngine(final EngineOptions options, final int maxFps) {
		super(options);
		frameNanos = 1000000000L / maxFps;
	}

	@Override
	public void onUpdate(final long nanos) throws InterruptedException {
		long elapsed = nanos;
		if (lastFrameStart != 0) {
			final long wait = frameNanos - (System.nanoTime() - lastFrameStart);
			if (wait > 0) {
				// At 60 fps frameNanos is 16,666,666; a frame 10 ms after the last one sleeps 6 ms
				// and 666,666 ns. maxFps must be above 0.
				Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
			}
			elapsed = System.nanoTime() - lastFrameStart;
		}
		lastFrameStart = System.nanoTime();
		super.onUpdate(elapsed);
	}
}
