/*
 * Resets the poster's GameScene; ResetPoster queues it on the game thread.
 */
package icebreaker.scene;

final class ResumeTask implements Runnable {
  private ResetPoster parent;
  
  ResumeTask(ResetPoster p) {
    parent = p;
  }

  @Override
  public  final  void run() {      
    parent.scene.reset();
  }

}
