/*
 * Callback through which a finished action reports itself and the host it ran on.
 */
package action;

import animation.Animation;

/** Told once when an action has finished; target is the host the action ran on. */
public interface ActionListener {
	public void onActionFinished(Animation action, Object target);
}
