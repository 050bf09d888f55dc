package icebreaker.scene;

import action.ActionListener;
import action.MoveYAction;
import com.valberia.icebreaker2.GameApp;
import animation.Animation;

final class ScrollBoundsListener implements ActionListener {
  private GameScene owner;

  ScrollBoundsListener(GameScene s) {
    owner = s;
  }

  // Moves the list back inside its bounds once a scroll has finished
  @Override
  public final void onActionFinished(Animation animation, Object target) {
    float delta;
    
    if (owner.itemList != null) {
      // If the list's y is past 80 * scale, move it back by the excess.
      delta = owner.itemList.getY() - 80.0f * GameApp.scale;
      if (delta > 0) {
        // Duration grows with distance, e.g. 100 / 50 * 0.08 * 0.32 = 0.0512.
        float dt = Math.abs(delta) / 50.0f * 0.08f * 0.32f;
        owner.itemList.addAction(new MoveYAction(dt, owner.itemList.getY(), owner.itemList.getY() - delta));
      }
      else {
        // Otherwise close any gap between the list's bottom and camera height minus margin.
        delta = owner.camera.getHeight() - owner.margin - (owner.itemList.getY() + owner.itemList.getHeight());
        if (delta > 0) {
          float dt = Math.abs(delta) / 50.0f * 0.08f * 0.32f;
          owner.itemList.addAction(new MoveYAction(dt, owner.itemList.getY(), delta + owner.itemList.getY()));
        }
      }
    }
  }
}
