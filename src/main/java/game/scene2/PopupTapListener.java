package game.scene2;

import com.valberia.appext.activity.BaseGameApp;

import sprite.AnimatedSprite;
import sprite.AnimationListener;

final class PopupTapListener implements AnimationListener {
	
	private PopupButton owner;
	
	PopupTapListener(PopupButton owner) {
		this.owner = owner;
	}
	
	@Override
	public void onAnimationFinished(AnimatedSprite button) {
		// Without onTap the finished animation is ignored; when set, the callback is deferred
		// through runOnGameThread.
		if(owner.onTap != null) {
			// Run the callback through the game app
			BaseGameApp.instance.runOnGameThread(owner.onTap);
		}
	}
}
