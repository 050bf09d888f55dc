/*
 * Runs when the intro's previous stage finishes and reaches the GameScreen through the
 * SecondaryIntroListener chain it was built with. It spawns the stars at once, then gives each of
 * the three result buttons a sequence that waits until the stars have landed and then fades the
 * button in.
 */
package app.screens;

import action.ActionListener;
import action.CallbackAction;
import action.FadeAction;
import action.SequenceAction;
import animation.Animation;

/**
 * Last stage of the result intro: the stars fly in, then the buttons fade in and, once they
 * have, ResumeListener opens a dialog over the result.
 */
final class MenuListener implements ActionListener {
	private final SecondaryIntroListener task;

	MenuListener(final SecondaryIntroListener task) {
		this.task = task;
	}

	@Override
	public final void onActionFinished(final Animation action, final Object data) {
		final GameScreen owner = task.introListener.owner;
		new StarSpawnTask(owner).run();
		// The buttons wait for the last star, which lands 0.6 s after the one before it.
		final float wait = 0.6f * owner.starCount + 0.36f;
		// With three stars the wait is 0.6*3+0.36 = 2.16 s, and with none it is still 0.36 s. Only
		// the continue button's sequence carries ResumeListener, so that step is queued once
		// rather than once per button.
		owner.continueButton.addAction(new SequenceAction(new ResumeListener(owner),
				new CallbackAction(wait), new FadeAction(0.3f)));
		owner.retryButton.addAction(new SequenceAction(new CallbackAction(wait),
				new FadeAction(0.3f)));
		owner.quitButton.addAction(new SequenceAction(new CallbackAction(wait),
				new FadeAction(0.3f)));
	}
}
