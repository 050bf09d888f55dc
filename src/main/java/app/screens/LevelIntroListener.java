package app.screens;

import action.ActionListener;
import action.CallbackAction;
import action.FadeAction;
import action.SequenceAction;
import animation.Animation;

final class LevelIntroListener implements ActionListener {
final GameScreen owner;


	LevelIntroListener(GameScreen owner_)
	{
		owner = owner_;
	}
	/**
	 * Runs when the intro animation ends. It adds the score to the score label, then starts the
	 * best score text and label.
	 */
	public final void onActionFinished(Animation action, Object data)
	{
		owner.scoreLabel.addValue(owner.score);
		
		// Both labels wait 0.3s and then fade over 0.2s, so they appear together.
		owner.bestText.addAction(
				new SequenceAction(
						new SecondaryIntroListener(this),
						new CallbackAction(0.3f),
						new FadeAction(0.2f)
				)
		);
		
		owner.bestLabel.addAction(
				new SequenceAction(
						new CallbackAction(0.3f),
						new FadeAction(0.2f)
				)
		);
	}
	
	
	
}
