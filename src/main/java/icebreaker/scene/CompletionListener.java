/*
 * Action listener that, once an animation finishes, runs the stored callback, then hides the
 * item's glow, then posts a DownloadTask for this listener's item to the UI thread.
 */
package icebreaker.scene;

import action.ActionListener;
import com.valberia.icebreaker2.GameApp;
import animation.Animation;

final class CompletionListener implements ActionListener {
  final LevelItem item;
  private final Runnable callback;
  
  CompletionListener(LevelItem i, Runnable r) {
    item = i;
    callback = r;
  }
  

  @Override
  public final void onActionFinished(Animation animation, Object context) {
    callback.run();

    item.glow.hide();
    
    GameApp.instance.runOnUiThread(new DownloadTask(this));
  }
}
