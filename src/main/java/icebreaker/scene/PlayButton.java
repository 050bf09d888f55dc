/*
 * ConfirmButton that calls its scene's onPress on every touch event, before ConfirmButton handles
 * the event and supplies the return value.
 */
package icebreaker.scene;

import screens.ConfirmButton;
import texture.Texture;
import input.TouchEvent;

final class PlayButton extends ConfirmButton {
  private GameScene scene;
  
  PlayButton(GameScene s, float x, float y, Texture texture, int activeIndex, Runnable r) {
    super(0, 0, texture, 0, r);
    scene = s;
  }
  
  @Override
  public final boolean onTouch(TouchEvent event, float x, float y) {
    scene.onPress();
    
    return super.onTouch(event, x, y);
  }
}
