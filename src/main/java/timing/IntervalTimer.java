package timing;

/**
 * Replicates an {@link AccumulatingTimer} but performs a block of code at set intervals.
 *
 */
public abstract class IntervalTimer extends AccumulatingTimer {

	/** How often this timer fires in seconds */
	private float interval;
	
	public IntervalTimer() {
		// The default interval is 5 seconds.
		this(5.0f);
	}
	
	public IntervalTimer(float interval) {
		this.interval = interval;
	}
	
	/** Invoked every {@link #interval} seconds */
	protected abstract void onInterval(float average);
	
	@Override
	public void tick(float delta) {
		super.tick(delta);
		
		// The remainder is carried over, so timing does not drift. For example, 5.2 s against a 5
		// s interval leaves 0.2 s.
		if (totalTime > interval) {
			onInterval(getAverage());
			
			totalTime -= interval; 
			frameCount = 0;
		}
	}

}
