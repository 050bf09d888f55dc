/*
 * Sets a particle's velocity to a random x between minX and maxX and a random y between minY and
 * maxY.
 */
package app.tween;

import particle.Particle;

public final class PositionAction extends RandomRangeAction
{
	public PositionAction(float minX, float maxX, float minY, float maxY)
	{
		super(minX, maxX, minY, maxY);
	}

	@Override
	public final void applyRange(Particle sprite, float vx, float vy)
	{
		sprite.setVelocity(vx, vy);
	}
}
