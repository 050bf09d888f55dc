/*
 * Result panel that slides or pops in a title, a banner, a badge and a score, then slides them out
 * again on dismiss. onUpdate is a small counter: show, dismiss or a finished slide sets state to
 * 0, and two updates later the panel acts once and returns to idle (-1). On that step it posts
 * onShown if it is still pending; otherwise, while animating, it starts the slide-out; otherwise
 * it posts onDismissed. ResultLayoutListener and ResultResetListener change state and animating
 * directly to chain these steps.
 */
package game.scene2;

import action.MoveYAction;

import com.valberia.icebreaker2.GameApp;

import game.SoundBank;
import game.TextureAtlas;

import javax.microedition.khronos.opengles.GL10;

import render.RenderState;

import sprite.Sprite;

import text.ScoreLabel;

import texture.Texture;

import game.ui.ContainerEntity;

public final class ResultPanel extends ContainerEntity {

  /**
   * -1 means idle, and 0 or 1 means counting toward the step at 2 that onUpdate acts on.
   */
  int state = -1;
  private Runnable onShown = null;
  private Runnable onDismissed = null;

  /**
   * This is true from show until ResultResetListener runs after the slide-out, and it decides
   * whether step 2 slides out or posts onDismissed.
   */
  boolean animating = false;

  private final float scale = GameApp.scale;
  final float width, height;

  final Sprite titleSprite;
  final Sprite bannerSprite;
  final Sprite badgeSprite;
  final Sprite scoreSprite;
  final ScoreLabel scoreLabel;

  public ResultPanel(float x, float y, float width, float height) {
    super(x, y, width, height);

    // Rescale the panel
    this.setScale(scale);

    // Children are positioned in unscaled units because the panel itself is scaled; for example a
    // width of 480 at scale 1.5 gives 320.
    this.width = width / scale;
    this.height = height / scale;

    // Set up the sprites; the badge and the score start hidden
    Texture texture = TextureAtlas.INSTANCE.getTexture(201);
    // The title rests one texture height from the centre line and the banner rests on the centre
    // line; show and the slide-out move them relative to these spots.
    titleSprite = new Sprite(0f, this.height / 2 - texture.getHeight(), texture,
        TextureAtlas.INSTANCE.createRegion(texture.getWidth(), texture.getHeight()));
    titleSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    addChild(titleSprite);

    texture = TextureAtlas.INSTANCE.getTexture(202);
    bannerSprite = new Sprite(0f, this.height / 2, texture,
        TextureAtlas.INSTANCE.createRegion(texture.getWidth(), texture.getHeight()));
    bannerSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    addChild(bannerSprite);

    texture = TextureAtlas.INSTANCE.getTexture(203);
    // The badge is centred horizontally and starts transparent until show reveals it.
    badgeSprite = new Sprite((this.width - texture.getWidth()) / 2,
        this.height / 2 - texture.getHeight(), texture,
        TextureAtlas.INSTANCE.createRegion(texture.getWidth(), texture.getHeight()));
    badgeSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    badgeSprite.setAlpha(0f);
    addChild(badgeSprite);

    texture = TextureAtlas.INSTANCE.getTexture(204);
    scoreSprite = new Sprite(0f, this.height / 2 - texture.getHeight() * 2.5f,
        texture, TextureAtlas.INSTANCE.createRegion(texture.getWidth(), texture.getHeight()));
    scoreSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    scoreSprite.setAlpha(0f);
    addChild(scoreSprite);

    scoreLabel = new ScoreLabel(SoundBank.INSTANCE.getFont(1));
    scoreLabel.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    scoreLabel.setScaleCenter(0f, 0f);
    scoreLabel.setScale(0.8f);
    // The 0.55 factor centres the label vertically against the score icon, nudged slightly along
    // y.
    scoreLabel.setPosition(0f, scoreSprite.getY() +
        (scoreSprite.getHeight() - scoreLabel.getScaledHeight()) * 0.55f);
    scoreLabel.setAlpha(0f);
    addChild(scoreLabel);
  }

  public void show(int score, boolean improved, Runnable onShown) {
    this.onShown = onShown;
    // An improved score slides the title and banner in over 0.5 seconds, and ResultLayoutListener
    // fills in the score and starts the counter when the banner arrives.
    if (improved) {
      // The title starts offset by one more title height and the banner by one banner height, so
      // each slides back by its own height.
      titleSprite.setPosition(0f, height / 2 - titleSprite.getHeight() * 2);
      titleSprite.addAction(new MoveYAction(0.5f, titleSprite.getY(),
          height / 2 - titleSprite.getHeight()));
      bannerSprite.setPosition(0f, height / 2 + bannerSprite.getHeight());
      bannerSprite.addAction(new MoveYAction(0.5f, bannerSprite.getY(), height / 2,
          new ResultLayoutListener(this, score)));
    } else {
      // Without an improvement everything is placed and shown at once, and the counter starts
      // immediately.
      titleSprite.setPosition(0f, height / 2 - titleSprite.getHeight());
      bannerSprite.setPosition(0f, height / 2);
      badgeSprite.setAlpha(1f);
      scoreLabel.setValue(score);
      float width = scoreSprite.getScaledWidth() + scoreLabel.getScaledWidth();
      scoreSprite.setPosition((this.width - width) / 2f, scoreSprite.getY());
      scoreLabel.setPosition(scoreSprite.getX() + scoreSprite.getScaledWidth(),
          scoreLabel.getY());
      scoreSprite.setAlpha(1f);
      scoreLabel.setAlpha(1f);

      state = 0;
    }

    // This is set in both branches so the next step 2 after a dismiss runs the slide-out rather
    // than the dismiss callback.
    animating = true;
  }

  public void dismiss(Runnable onDismissed) {
    this.onDismissed = onDismissed;
    // Restarting the counter makes step 2 start the slide-out, provided onShown was already
    // consumed and animating is still true.
    state = 0;
  }

  @Override
  protected void drawContent(GL10 gl, RenderState state) {
  }

  @Override
  protected void onUpdate(float delta) {
    // When idle, the panel does nothing until show, dismiss or a listener sets state to 0.
    if (state == -1) {
      return;
    }

    if (state == 2) {
      // onShown is consumed on its first step 2, so the next step 2 can handle the dismissal.
      if (onShown != null) {
        GameApp.instance.runOnGameThread(onShown);
        onShown = null;
      } else if (animating) {
        // Hide the badge and extra score
        badgeSprite.setAlpha(0f);
        scoreSprite.setAlpha(0f);
        scoreLabel.setAlpha(0f);

        // Dismiss
        titleSprite.addAction(new MoveYAction(0.5f, titleSprite.getY(),
            height / 2 - titleSprite.getHeight() * 2));
        bannerSprite.addAction(new MoveYAction(0.5f, bannerSprite.getY(),
            height / 2 + bannerSprite.getHeight(), new ResultResetListener(this)));

      } else {
        // Invoke callback
        if (onDismissed != null) {
          // Posting to the game thread runs the callback outside this update; clearing the field
          // makes it fire only once.
          GameApp.instance.runOnGameThread(onDismissed);
          onDismissed = null;
        }
      }

      // Every path through step 2 returns the panel to idle.
      state = -1;
    } else {
      ++state;
    }
  }

  public boolean isAnimating() {
    return animating;
  }
}
