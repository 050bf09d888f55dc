/*
 * Runnable that resets its GameScene when run, on whichever thread runs it.
 */
package icebreaker.scene;

final class ActionRunner implements Runnable {
  private GameScene scene;
  
  ActionRunner(GameScene s) {
    scene = s;
  }

  @Override
  public final void run() {
    scene.reset();
  }
  
}
