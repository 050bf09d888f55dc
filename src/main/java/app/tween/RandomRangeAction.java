package app.tween;

import particle.Particle;
import util.MathUtil;

/**
 * Extends the random pick to two independent values, passing the first from RandomAction and
 * drawing the second from its own bounds.
 */
public abstract class RandomRangeAction extends RandomAction
{
	private float minOther;
	private float maxOther;

	public RandomRangeAction(float minValue, float maxValue, float minOther, float maxOther)
	{
		super(minValue, maxValue);

		this.minOther = minOther;
		this.maxOther = maxOther;
	}

	@Override
	protected final void applyValue(Particle sprite, float value)
	{
		// The second value is drawn the same way as the first, with equal bounds returning that
		// bound exactly.
		this.applyRange(sprite, value, this.minOther == this.maxOther ? this.maxOther : MathUtil.random.nextFloat() * (this.maxOther - this.minOther) + this.minOther);
	}

	protected abstract void applyRange(Particle sprite, float value, float other);
}
