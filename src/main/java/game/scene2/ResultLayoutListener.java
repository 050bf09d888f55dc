/*
 * Finishes ResultPanel's improved-score intro once the banner's slide ends. It snaps the title and
 * banner to their resting places, sets the score, reveals the badge and score, and restarts the
 * panel's state counter.
 */
package game.scene2;

import action.ActionListener;

import animation.Animation;

final class ResultLayoutListener implements ActionListener {

  private ResultPanel owner;
  private final int score;

  ResultLayoutListener(ResultPanel owner, int score) {
    this.owner = owner;
    this.score = score;
  }

  @Override
  public void onActionFinished(Animation animation, Object param) {
    owner.titleSprite.setPosition(0f, owner.height / 2 - owner.titleSprite.getHeight());
    owner.bannerSprite.setPosition(0f, owner.height / 2);
    owner.badgeSprite.setAlpha(1f);

    owner.scoreLabel.setValue(score);
    // The icon and the number are centred as one group: the icon goes at (panel width minus
    // combined width) / 2, and the number right after it. For example, a panel width of 300 and a
    // combined width of 100 put the icon at 100.
    float width = owner.scoreSprite.getScaledWidth() + owner.scoreLabel.getScaledWidth();
    owner.scoreSprite.setPosition((owner.width - width) / 2f,
        owner.scoreSprite.getY());
    owner.scoreLabel.setPosition(
        owner.scoreSprite.getX() + owner.scoreSprite.getScaledWidth(),
        owner.scoreLabel.getY());

    owner.scoreSprite.setAlpha(1f);

    owner.scoreLabel.setAlpha(1f);

    // Now both items are visible
    owner.state = 0;
  }
}
