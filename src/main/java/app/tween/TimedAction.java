/*
 * Action that also receives a per-frame applyTimed call in addition to the one-shot apply.
 */
package app.tween;

import particle.Particle;

public interface TimedAction extends Action
{
	void applyTimed(Particle sprite);
}
