/*
 * Sets a particle's rotation to a random value between the two bounds, once.
 */
package app.tween;

import particle.Particle;

public final class RotationAction extends RandomAction
{
	public RotationAction(float minValue, float maxValue)
	{
		super(minValue, maxValue);
	}

	@Override
	public final void applyValue(Particle sprite, float value)
	{
		sprite.setRotation(value);
	}
}
