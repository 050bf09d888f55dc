/*
 * Starts fetching the app behind a LevelItem's suggestion entry, chosen by its download type. Type
 * 0 downloads the APK from downloadUrl, named by LevelItem.siteName. Type 1 posts an OpenUrlTask
 * to the UI thread when a market app is present, and otherwise falls back to the same APK
 * download. Any other type does nothing. Each website download logs an analytics event tagged with
 * that name.
 */
package icebreaker.scene;

import com.valberia.icebreaker2.GameApp;
import com.mobclick.android.MobclickAgent;
import app.update.UpdateChecker;

final class DownloadTask implements Runnable {
  final CompletionListener owner;
  
  DownloadTask(CompletionListener p) {
    owner = p;
  }

  @Override
  public  final  void run() {
    String name;
    switch(owner.item.entry.info.downloadType) {
      case 0:
        name = LevelItem.siteName(owner.item.entry.info.downloadUrl);
        UpdateChecker.instance.downloadApk(owner.item.entry.info.downloadUrl, GameApp.instance, name);
        MobclickAgent.onEvent(GameApp.instance, "moregame_download", "website_" + name);
        break;

      case 1:
        if(UpdateChecker.hasMarketApp()) {
          GameApp.instance.runOnUiThread(new OpenUrlTask(this));
        } 
        else {
          name = LevelItem.siteName(owner.item.entry.info.downloadUrl);
          UpdateChecker.instance.downloadApk(owner.item.entry.info.downloadUrl, GameApp.instance, name);
          MobclickAgent.onEvent(GameApp.instance, "moregame_download", "website_" + name);
        }
        
        break;

      default:
        break;
    }
  }
  
}
