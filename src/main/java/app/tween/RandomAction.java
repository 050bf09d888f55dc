/*
 * Base for actions that apply one value chosen at random between two bounds.
 */
package app.tween;

import particle.Particle;
import util.MathUtil;

public abstract class RandomAction implements Action
{
	private float minValue;
	private float maxValue;

	public RandomAction(float minValue, float maxValue)
	{
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public final void apply(Particle sprite)
	{
		// Equal bounds pass that exact value. Otherwise the value is uniform in [min, max).
		// Example: min 2, max 6 and nextFloat 0.25 give 3.
		this.applyValue(sprite, this.minValue == this.maxValue ? this.maxValue : MathUtil.random.nextFloat() * (this.maxValue - this.minValue) + this.minValue);
	}

	protected abstract void applyValue(Particle sprite, float value);
}
