/*
 * When run, detaches the scene held by its StartButtonAction, then resumes that scene's app.
 */
package icebreaker.scene;

final class RefreshTask implements Runnable {
  private StartButtonAction owner;
  
  RefreshTask(StartButtonAction p) {
    owner = p;
  }

  @Override
  public  final void run() {
    owner.scene.onDetach();
    owner.scene.app.resume();
  }
}
