/*
 * Linear tween keyed to a particle's age. apply sets the start value once. applyTimed turns an age
 * inside the open window into a progress value from 0 to 1 and passes the interpolated value on
 * through updateAt, which subclasses may override to drive extra values.
 */
package app.tween;

import particle.Particle;

public abstract class TweenAction implements TimedAction
{
	private final float startValue;
	private final float endValue;
	private final float delta;
	private final float startTime;
	private final float endTime;
	private final float duration;

	public TweenAction(float startValue, float endValue, float startTime, float endTime)
	{
		this.startValue = startValue;
		this.endValue = endValue;
		this.startTime = startTime;
		this.endTime = endTime;

		this.delta = (this.endValue - this.startValue);
		// A zero duration cannot cause a divide by zero here: with equal bounds, no age is both
		// above startTime and below endTime, so updateAt is never reached.
		this.duration = (this.endTime - this.startTime);
	}

	protected final float valueAt(float t)
	{
		// Example: start 1, end 3 and t 0.25 give 1 + 2 * 0.25 = 1.5.
		return this.startValue + (this.delta * t);
	}

	@Override
	public final void apply(Particle sprite)
	{
		this.applyAt(sprite, this.startValue);
	}

	protected abstract void applyAt(Particle sprite, float value);

	@Override
	public final void applyTimed(Particle sprite)
	{
		float age = sprite.getAge();

		// Only active strictly inside the time window; progress is normalised to 0..1.
		if(age > this.startTime && age < this.endTime)
		{
			// Example: window 2 to 4 at age 3 gives t = 1 / 2 = 0.5. Ages at or outside either
			// bound leave the particle unchanged.
			this.updateAt(sprite, (age - this.startTime) / this.duration);
		}
	}

	protected abstract void applyAtTime(Particle sprite, float value);

	protected void updateAt(Particle sprite, float t)
	{
		this.applyAtTime(sprite, this.valueAt(t));
	}
}
