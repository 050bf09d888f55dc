/*
 * Action listener for a GameScreen whose onActionFinished does nothing when an action ends.
 */
package app.screens;

import action.ActionListener;
import animation.Animation;

final class NoOpListener implements ActionListener
   {
	   private GameScreen owner;

	   NoOpListener(GameScreen owner_)
	   {
		   owner = owner_;
	   }
	   public final void onActionFinished(Animation action, Object data)
	   {
	   }
   }
