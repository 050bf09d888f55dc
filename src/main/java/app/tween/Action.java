/*
 * Contract for a one-shot modifier that sets a property on a particle when applied.
 */
package app.tween;

import particle.Particle;

public interface Action
{
	void apply(Particle sprite);
}
