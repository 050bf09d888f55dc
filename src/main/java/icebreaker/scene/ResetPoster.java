/*
 * Posts a ResumeTask to the game thread, so the scene reset runs there rather than on the calling
 * thread.
 */
package icebreaker.scene;

import com.valberia.icebreaker2.GameApp;

final class ResetPoster implements Runnable {
  final GameScene scene;
  
  ResetPoster(GameScene s) {
    scene = s;
  }

  @Override
  public  final  void run() {      
    GameApp.instance.runOnGameThread(new ResumeTask(this));
  }

}
