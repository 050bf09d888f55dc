/*
 * Opens the card's market URL with an ACTION_VIEW intent and then finishes the app activity. It
 * also logs an analytics event named after the text past the URL's last dot.
 */
package icebreaker.scene;

import android.content.Intent;
import android.net.Uri;
import com.valberia.icebreaker2.GameApp;
import com.mobclick.android.MobclickAgent;

final class OpenMarketTask implements Runnable {
  private VisitStoreTask owner;

  OpenMarketTask(VisitStoreTask task) {
    owner = task;
  }

  @Override
  public  final  void run() {

    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(owner.owner.owner.entry.info.marketUrl));
    GameApp.instance.startActivity(intent);
    GameApp.instance.finish();
  
    // With no dot, lastIndexOf returns -1, so the whole URL becomes the name.
    String name = owner.owner.owner.entry.info.marketUrl.substring(owner.owner.owner.entry.info.marketUrl.lastIndexOf('.')+1);
    MobclickAgent.onEvent(GameApp.instance, "moregame_download", "market_" + name);
  }

}
