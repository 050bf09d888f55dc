package timing;

import update.Updatable;

/**
 * Utility for timing that counts frames and accumulates elapsed time.
 *
 */
public class AccumulatingTimer implements Updatable {

	protected float totalTime;
	protected int frameCount;
	
	@Override
	public void reset() {
		frameCount = 0;
		totalTime = 0;
	}
	
	/** @return the frames per second over the accumulated time */
	public final float getAverage() {
		// For example, 120 frames over 2.0 s gives 60. With zero time, the result is NaN or
		// infinity.
		return frameCount / totalTime;
	}

	@Override
	public void tick(float delta) {
		frameCount++;
		totalTime += delta;
	}
	
}
