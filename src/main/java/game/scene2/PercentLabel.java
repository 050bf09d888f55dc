/*
 * Percentage label owned by a ProgressBar. It re-centres itself over the bar whenever the shown
 * number changes, because a different number of digits changes the label's width.
 */
package game.scene2;

import text.ScoreLabel;
import text.TexFont;

final class PercentLabel extends ScoreLabel {

	private ProgressBar owner;
	private int lastPercent = 0;

	PercentLabel(ProgressBar owner, TexFont font, String prefix, String suffix,
			float sizeMultiplier) {
		super(font, prefix, suffix, 0.5f);
		this.owner = owner;
	}

	@Override
	protected void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);

		// Keep it in the center
		if (lastPercent != this.getShown()) {
			// Comparing against lastPercent skips the repositioning on frames where the shown
			// value did not change.
			lastPercent = this.getShown();
			// This is the same placement that ProgressBar's constructor computes, 1.15 scaled
			// label heights from the bar's base height.
			owner.percentLabel.setPosition((owner.barWidth - owner.percentLabel.getScaledWidth()) / 2,
					owner.getBaseHeight() - owner.percentLabel.getScaledHeight() * 1.15f);
		}
	}
}
