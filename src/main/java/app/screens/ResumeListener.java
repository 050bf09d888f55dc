package app.screens;

import game.ShopManager;
import action.ActionListener;
import animation.Animation;

final class ResumeListener implements ActionListener {
	 private GameScreen owner;

	 ResumeListener(GameScreen owner_)
	 {
		 owner = owner_;
	 }
	 public final void onActionFinished(Animation action, Object data)
	 {
		 // The rate dialog wins when ads are not removed and it is hidden. Otherwise the suggestion
		 // dialog is shown, if it exists and is hidden.
		 if ((ShopManager.instance.getCoinManager().isActive()) &&
				 !owner.rateDialog.isVisible())
		 {
			 // The buttons leave the scene but stay in its layer.
			 owner.scene.removeTouchable(owner.retryButton);  // remove all the buttons
			 owner.scene.removeTouchable(owner.continueButton);
			 owner.scene.removeTouchable(owner.quitButton);
			 
			 owner.rateDialog.show();
		 }
		 else if (owner.suggestionDialog != null && 
				 !owner.suggestionDialog.isVisible())
		 {
			 owner.scene.removeTouchable(owner.retryButton);  // remove all the buttons
			 owner.scene.removeTouchable(owner.continueButton);
			 owner.scene.removeTouchable(owner.quitButton);
			 
			 owner.suggestionDialog.show();
			 
		 }
	 }
 }
