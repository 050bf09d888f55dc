/*
 * Logs frames per second with the shortest and longest frame of each interval, clearing those
 * extremes after every report and on reset.
 */
package timing;

import util.Logger2;

/**
 * A timer that shows FPS along with min and max frame times.
 *
 */
public class FpsTimer extends IntervalTimer {

	private float minTime = Float.MAX_VALUE;
	private float maxTime = Float.MIN_VALUE;
	
	public FpsTimer() {
		
	}
	
	public FpsTimer(float interval) {
		super(interval);
	}

	/** Prints stats to the logger */
	protected void printStats() {
		// Runs before IntervalTimer clears its counters, so this ratio equals the interval
		// average; a 0.016 s frame prints as 16 ms.
		Logger2.log(String.format("FPS: %.2f (MIN: %.0f ms | MAX: %.0f ms)",
				frameCount / totalTime, minTime * 1000, maxTime * 1000));
	}
	
	@Override
	protected final void onInterval(float average) {
		printStats();
		
		maxTime = Float.MIN_VALUE;
		minTime = Float.MAX_VALUE;
	}
	
	@Override
	public final void reset() {
		super.reset();
		
		minTime = Float.MAX_VALUE;
		maxTime = Float.MIN_VALUE;
	}
	
	@Override
	public final void tick(float delta) {
		super.tick(delta);
		minTime = Math.min(minTime, delta);
		maxTime = Math.max(maxTime, delta);
	}
}
