package app.screens;

import action.ActionListener;
import action.CallbackAction;
import action.FadeAction;
import action.SequenceAction;
import animation.Animation;

final class SecondaryIntroListener implements ActionListener {
final LevelIntroListener introListener;


   
	SecondaryIntroListener(LevelIntroListener introListener_) {
		introListener = introListener_;
	}

	
	/**
	 * Second intro stage: adds the best score to its label, then starts the rank text and label.
	 */
	public final void onActionFinished(Animation action, Object data)
	{
		introListener.owner.bestLabel.addValue(introListener.owner.best);

		introListener.owner.rankText.addAction(
				new SequenceAction(
						new MenuListener(this),
						new CallbackAction(0.3f),
						new FadeAction(0.2f)
				)
		);

		// Same 0.3s wait and 0.2s fade as the rank text, so the two appear together.
		introListener.owner.rankLabel.addAction(
				new SequenceAction(
						new CallbackAction(0.3f),
						new FadeAction(0.2f)
				)
		);
	}
	
	
}
