/*
 * Opens the market URL of the item behind a DownloadTask with an ACTION_VIEW intent and logs a
 * market download event. Unlike OpenMarketTask, it leaves the activity running.
 */
package icebreaker.scene;

import android.content.Intent;
import android.net.Uri;
import com.valberia.icebreaker2.GameApp;
import com.mobclick.android.MobclickAgent;

final class OpenUrlTask implements Runnable {
  private DownloadTask owner;

  OpenUrlTask(DownloadTask p) {
    owner = p;
  }

  @Override
  public  final  void run() {

    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(owner.owner.item.entry.info.marketUrl));
    GameApp.instance.startActivity(intent);
    // The label is the text after the URL's last dot; a URL ending in ".game" gives "market_game".
    String name = owner.owner.item.entry.info.marketUrl.substring(owner.owner.item.entry.info.marketUrl.lastIndexOf('.')+1);
    MobclickAgent.onEvent(GameApp.instance, "moregame_download", "market_" + name);
  }

}
