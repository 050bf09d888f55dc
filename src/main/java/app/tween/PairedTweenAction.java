/*
 * Tween that drives two values with the same normalised progress: the inherited value runs from
 * startValue to endValue, and a paired value runs from pairStart to pairEnd. Both are handed to
 * subclasses, which set them together.
 */
package app.tween;

import particle.Particle;

public abstract class PairedTweenAction extends TweenAction
{
	private final float pairStart;
	private final float pairDelta;
	private final float pairEnd;

	public PairedTweenAction(float startValue, float endValue, float pairStart, float pairEnd, float startTime, float endTime)
	{
		super(startValue, endValue, startTime, endTime);

		this.pairStart = pairStart;
		this.pairEnd = pairEnd;

		this.pairDelta = (this.pairEnd - this.pairStart);
	}

	@Override
	public final void applyAt(Particle sprite, float value)
	{
		// The one-shot apply uses pairStart alongside the start value, so both values begin at
		// their starting points.
		this.applyPaired(sprite, value, this.pairStart);
	}

	protected abstract void applyPaired(Particle sprite, float value, float pairValue);

	@Override
	protected final void applyAtTime(Particle sprite, float value)
	{
	}

	protected abstract void applyPairedTimed(Particle sprite, float value, float pairValue);

	@Override
	protected final void updateAt(Particle sprite, float t)
	{
		// Example: pairStart 1, pairEnd 3 and t 0.5 give a pair value of 1 + 2 * 0.5 = 2.
		this.applyPairedTimed(sprite, super.valueAt(t), this.pairStart + (this.pairDelta * t));
	}
}
