package icebreaker.scene;

import action.ActionListener;
import action.MoveYAction;
import physics.FlingAction;

final class MoveAnimator implements Runnable {
  private GameScene scene;
  private final float distance;
  private final float speed;
  private final float offset;
  private final ActionListener listener;
  private final boolean forward;

  MoveAnimator(GameScene s, float amount, float spd, float off, ActionListener listen, boolean fwd) {
    scene = s;
    distance = amount;
    speed = spd;
    offset = off;
    listener = listen;
    forward = fwd;
  }

  @Override
  public  final  void run() {             
    // Duration grows with distance: 100 units at speed 1 gives 100 / 50 * 0.08 = 0.16. A result of
    // zero or less queues nothing.
    float duration = Math.abs(distance) / 50.0f * 0.08f * speed;
    if (duration <= 0) {
      return;
    }

    // A nonzero offset scrolls through the scene's offset mapping. Otherwise y moves by distance:
    // added when forward, subtracted when not.
    if (offset != 0) {
      if (listener != null) {
        scene.itemList.addAction(new FlingAction(duration, scene.offset(offset), 0.0f, listener));
      }
      else {
        scene.itemList.addAction(new FlingAction(duration, scene.offset(offset), 0.0f));
      }
    }
    else  {
      if (forward) {
        if (listener != null) {
          scene.itemList.addAction(new MoveYAction(duration, scene.itemList.getY(), scene.itemList.getY() + distance, listener));
        }
        else {
          scene.itemList.addAction(new MoveYAction(duration, scene.itemList.getY(), scene.itemList.getY() + distance));
        }
      }
      else {
        if (listener != null) {
          scene.itemList.addAction(new MoveYAction(duration, scene.itemList.getY(), scene.itemList.getY() - distance, listener));
        }
        else {
          scene.itemList.addAction(new MoveYAction(duration, scene.itemList.getY(), scene.itemList.getY() - distance));
        }
      }
    }
  }
}
