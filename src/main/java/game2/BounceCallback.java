/*
 * After a fling ends, glides the level map back so its top edge sits at 80 scaled units or its
 * bottom edge meets the bottom margin, whichever one overshot.
 */
package game2;

import action.MoveYAction;
import animation.Animation;
import com.valberia.icebreaker2.GameApp;

final class BounceCallback implements action.ActionListener {

 private LevelScreen2 screen;
 BounceCallback(LevelScreen2 levelscreen2) {
     screen = levelscreen2;
 }

 @Override
 public final void onActionFinished(Animation animation, Object obj) {
     // Positive f means the map's top lies below the 80-unit limit; moving to getY() - f puts it
     // exactly on the limit.
     float f = screen.levelMap.getY() - 80F * GameApp.scale;
     if (f > 0.0F) {
         // The duration grows with the overshoot: 100 units gives 0.08 * 2 * 0.32 = 0.0512 s.
         float f1 = 0.08F * (Math.abs(f) / 50F) * 0.32F;
         screen.levelMap.addAction(new MoveYAction(f1, screen.levelMap.getY(), screen.levelMap.getY() - f));
     } else {
         // Positive f here is the gap between the map's bottom edge and the bottom limit, closed
         // by moving down by f.
         f = (screen.camera.getHeight() - screen.bottomMargin) - (screen.levelMap.getY() + screen.levelMap.getBaseHeight());
         if (f > 0.0F) {
             float f2 = 0.08F * (Math.abs(f) / 50F) * 0.32F;
             screen.levelMap.addAction(new MoveYAction(f2, screen.levelMap.getY(), f + screen.levelMap.getY()));
         }
     }
 }
}
