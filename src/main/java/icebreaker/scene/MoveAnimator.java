/*
 * Runnable that queues one motion on the GameScene item list, built from a distance, a duration
 * factor, a velocity, an optional finish listener and a direction flag. When a listener is given,
 * it is handed to the queued action. The list's y is read when run executes, not when the object
 * is built.
 */
package icebreaker.scene;

import action.ActionListener;
import action.MoveYAction;
import physics.FlingAction;

final class MoveAnimator implements Runnable {
  private GameScene scene;
  private final float distance;
  private final float factor;
  private final float velocity;
  private final ActionListener listener;
  private final boolean forward;

  /**
   * amount sets the duration and, for a plain move, how far y shifts; its sign is kept as given.
   */
  MoveAnimator(GameScene s, float amount, float factor, float velocity, ActionListener listen, boolean fwd) {
    scene = s;
    distance = amount;
    this.factor = factor;
    this.velocity = velocity;
    listener = listen;
    forward = fwd;
  }

  @Override
  public  final  void run() {             
    // Duration grows with distance: 100 units at factor 1 gives 100 / 50 * 0.08 = 0.16. A result of
    // zero or less queues nothing.
    float duration = Math.abs(distance) / 50.0f * 0.08f * factor;
    if (duration <= 0) {
      return;
    }

    // A nonzero velocity flings the list (scene.flingSpeed). Otherwise y moves by distance:
    // added when forward, subtracted when not.
    if (velocity != 0) {
      if (listener != null) {
        // A fling still takes its duration from distance, so a zero distance queues no fling
        // whatever the velocity.
        scene.itemList.addAction(new FlingAction(duration, scene.flingSpeed(velocity), 0.0f, listener));
      }
      else {
        scene.itemList.addAction(new FlingAction(duration, scene.flingSpeed(velocity), 0.0f));
      }
    }
    else  {
      // With distance 30 and the list at y 100, forward moves it to 130 and backward to 70.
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
