/*
 * Sets a particle's lifetime when applied and does nothing per frame.
 */
package app.tween;

import particle.Particle;
import util.MathUtil;

public final class RandomValueAction implements TimedAction
{
	private float minValue;
	private float maxValue;

	public RandomValueAction(float value)
	{
		this(value, value);
	}

	private RandomValueAction(float minValue, float maxValue)
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public final void apply(Particle sprite)
	{
		// The public constructor passes one value as both bounds, so the random factor is
		// multiplied by zero and the lifetime is exactly that value.
		sprite.setLifetime(MathUtil.random.nextFloat() * (this.maxValue - this.minValue) + this.minValue);
	}

	@Override
	public final void applyTimed(Particle obj)
	{
	}
}
