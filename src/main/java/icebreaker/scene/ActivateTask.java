/*
 * Runnable that calls activate on its CardItem owner when run.
 */
package icebreaker.scene;

final class ActivateTask implements Runnable {
  private CardItem owner;

  ActivateTask(CardItem p) {
    owner = p;
  }

  @Override
  public  final  void run() {
    owner.activate();
  }
}
