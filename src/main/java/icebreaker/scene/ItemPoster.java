/*
 * When run, posts a NoOpTask carrying this poster and its index to the game thread.
 */
package icebreaker.scene;

import com.valberia.icebreaker2.GameApp;

final class ItemPoster implements Runnable {
  private GameScene scene;
  private final int index;

  ItemPoster(GameScene s, int i) {
    scene = s;
    index = i;
  }

  @Override
  public  final  void run() {      
    GameApp.instance.runOnGameThread(new NoOpTask(this, index));
  }

}
