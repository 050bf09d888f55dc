package app.tween;

import particle.Particle;

/**
 * Tweens uniform scale; applyAt sets the starting scale before the window opens.
 */
public final class ScaleTween extends TweenAction
{
	public ScaleTween(float minTime, float maxTime, float minInterval, float maxInterval)
	{
		super(1.0f, 0.0f, 0.25f, 0.5f);
	}

	@Override
	protected final void applyAt(Particle sprite, float value)
	{
		sprite.setScale(value);
	}

	@Override
	protected final void applyAtTime(Particle sprite, float value)
	{
		sprite.setScale(value);
	}
}
