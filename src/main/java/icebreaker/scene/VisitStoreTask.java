/*
 * Starts fetching the app for a tapped ListItem, reached through its ItemTapAction, based on the
 * download type. Type 0 downloads the APK from downloadUrl, named by ListItem.siteName. Type 1
 * posts an OpenMarketTask to the UI thread when a market app is present, and otherwise falls back
 * to the same APK download. Any other type is ignored. Each website download logs an analytics
 * event tagged with that name.
 */
package icebreaker.scene;

import com.valberia.icebreaker2.GameApp;
import com.mobclick.android.MobclickAgent;
import app.update.UpdateChecker;

final class VisitStoreTask implements Runnable {
  final ItemTapAction owner;

  VisitStoreTask(ItemTapAction p) {
    owner = p;
  }

  @Override
  public  final  void run() {

    String name;
    switch(owner.owner.entry.info.downloadType) {
      case 0:
        name = ListItem.siteName(owner.owner.entry.info.downloadUrl);
        UpdateChecker.instance.downloadApk(owner.owner.entry.info.downloadUrl, GameApp.instance, name);
        MobclickAgent.onEvent(GameApp.instance, "moregame_download", "website_" + name);
        break;

      case 1:
        if (UpdateChecker.hasMarketApp()) {
          GameApp.instance.runOnUiThread(new OpenMarketTask(this));
        } 
        else {
          name = ListItem.siteName(owner.owner.entry.info.downloadUrl);
          UpdateChecker.instance.downloadApk(owner.owner.entry.info.downloadUrl, GameApp.instance, name);
          MobclickAgent.onEvent(GameApp.instance, "moregame_download", "website_" + name);
        }
        break;

      default:
        break;
    }
  }

}
