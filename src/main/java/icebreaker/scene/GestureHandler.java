/*
 * Turns Android gestures into movement of the GameScene item list. A down sets the scene's
 * touchDown, mostly vertical scrolls drag the list, and fast vertical flings go to the scene's
 * fling-up, fling-down or short-fling handlers. A confirmed tap clears touchDown and hands the
 * event to onTap. The handler shares touchDown, scrolled, locked and itemList with the scene, so
 * those fields decide what each gesture may do.
 */
package icebreaker.scene;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
  private GameScene scene;
  private final float threshold;


  public GestureHandler(GameScene s, float thresholdRatio) {
    scene = s;
    threshold = 50;
  }
  
  @Override
  public final boolean onDown(MotionEvent e) {
    scene.touchDown = true;
    return true;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    boolean result = false;

    // Flings slower than 500 vertically are dropped before anything else, so touchDown stays set.
    if (Math.abs(velocityY) < 500) {
      return false;
    }
      
    if (!scene.locked && (scene.itemList != null)) {
      scene.touchDown = false;
      float swipeDistance = threshold;

      // Only mostly vertical flings count. A move over 50 up (y falling) calls onFlingUp, over 50
      // down calls onFlingDown, anything shorter calls onShortFling.
      if ((Math.abs(velocityY) > Math.abs(velocityX)) && (e1 != null) && (e2 != null)) {
        if (scene.scrolled) {
          scene.scrolled = false;
        }
        
        if (e1.getY() - e2.getY() > swipeDistance) {
          result = scene.onFlingUp(e1, e2, velocityX, velocityY);
        } 
        else if (e2.getY() - e1.getY() > swipeDistance) {
          result = scene.onFlingDown(e1, e2, velocityX, velocityY);
        } 
        else {
          result = scene.onShortFling(e1, e2, velocityX, velocityY);
        }
      }
    }

    return  result;
  }

  @Override
  public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    // The list only moves while touchDown is set. onDown sets it; an accepted fling or a tap
    // clears it.
    if (scene.touchDown && (!scene.locked && scene.itemList != null && e1 != null && e2 != null)) {
      // Drags that are wider than tall, measured from the gesture start, leave the list where it
      // is.
      if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
        return false;
      }
      
      // distanceY is the change since the previous scroll event, so subtracting it makes the list
      // follow the finger.
      scene.itemList.setPosition(scene.itemList.getX(), scene.itemList.getY() - distanceY);
      scene.scrolled = true;
    }
    return  false;
  }
  
  @Override
  public final boolean onSingleTapConfirmed(MotionEvent e) {
    scene.touchDown = false;
    
    return scene.onTap(e);
  }
}
