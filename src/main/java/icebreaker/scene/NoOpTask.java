/*
 * Holds an ItemPoster and an index; running it does nothing.
 */
package icebreaker.scene;

final class NoOpTask implements Runnable {
  private ItemPoster owner;
  private final int index;
  
  NoOpTask(ItemPoster p, int i) {
    owner = p;
    index = i;
  }

  @Override
  public  final  void run() {      
  }
  
}
