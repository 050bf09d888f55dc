/*
 * Sprite that reports every touch as handled, whatever its position or kind, so the touch goes no
 * further.
 */
package icebreaker.scene;

import texture.Texture;
import input.TouchEvent;
import game.ui.BlendedSprite;

final class TouchBlocker extends BlendedSprite {
  private GameScene scene;

  TouchBlocker(GameScene s, float x, float y, Texture tex) {
    super(0, 0, tex);
    scene = s;
  }
  
  @Override
  public final boolean onTouch(TouchEvent evt, float x, float y) {
    return  true;
  }
  
}
