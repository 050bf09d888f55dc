/*
 * Tweens a particle's rotation from startValue to endValue inside its time window; the same setter
 * serves the initial apply and each in-window update.
 */
package app.tween;

import particle.Particle;

public final class SingleAxisTween extends TweenAction
{
	public SingleAxisTween(float startValue, float endValue, float startTime, float endTime)
	{
		super(startValue, endValue, startTime, endTime);
	}

	@Override
	protected final void applyAt(Particle sprite, float value)
	{
		sprite.setRotation(value);
	}

	@Override
	protected final void applyAtTime(Particle sprite, float value)
	{
		sprite.setRotation(value);
	}
}
