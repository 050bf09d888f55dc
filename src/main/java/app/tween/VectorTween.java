/*
 * Scales a particle on two axes in step. The public constructor passes startValue and endValue as
 * the pair too, so both axes share the same path and the initial apply uses startValue for each.
 */
package app.tween;

import particle.Particle;

public final class VectorTween extends PairedTweenAction
{
	public VectorTween(float startValue, float endValue, float startTime, float endTime)
	{
		this(startValue, endValue, startValue, endValue, startTime, endTime);
	}

	private VectorTween(float startValue, float endValue, float pairStart, float pairEnd, float startTime, float endTime)
	{
		super(startValue, endValue, pairStart, pairEnd, startTime, endTime);
	}

	@Override
	protected final void applyPaired(Particle sprite, float value, float pairValue)
	{
		sprite.setScale(value, pairValue);
	}

	@Override
	protected final void applyPairedTimed(Particle sprite, float value, float pairValue)
	{
		sprite.setScale(value, pairValue);
	}
}
