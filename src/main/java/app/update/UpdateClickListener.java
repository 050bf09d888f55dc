/*
 * Handles the confirm button of a suggestion or update dialog. It starts the download in the way
 * the app's downloadType asks, then logs an analytics event.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;

import com.valberia.appext.activity.BaseGameApp;

final class UpdateClickListener implements DialogInterface.OnClickListener {

    private SuggestionDialogRunnable prompt;
    private final AppInfo info;
    private final Context context;
    private final String title;

    UpdateClickListener(SuggestionDialogRunnable prompt, AppInfo info, Context context, String title) {
        this.prompt = prompt;
        this.info = info;
        this.context = context;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Type 0 downloads directly. Type 1 prefers the market app and falls back to a direct
        // download when that app is absent. Any other type starts nothing but is still logged.
        switch (info.downloadType) {
            case 0: {
                prompt.checker.downloadApk(info.downloadUrl, context, title);
                break;
            }
            case 1: {
                if (UpdateChecker.hasMarketApp()) {
                    BaseGameApp.instance.runOnUiThread(new MarketRedirectRunnable(this, info));
                } else {
                    prompt.checker.downloadApk(info.downloadUrl, context, title);
                }
                break;
            }
        }

        // An entry whose id equals this app's own id counts as an update and is logged as, say,
        // version_5. Others are logged like app_7_3 for id 7, version 3.
        if (info.id == prompt.checker.appId) {
            com.mobclick.android.MobclickAgent.onEvent(BaseGameApp.instance, "app_update", "version_" + info.version);
        } else {
            com.mobclick.android.MobclickAgent.onEvent(BaseGameApp.instance, "app_suggest", "app_" + info.id + "_" + info.version);
        }
    }
}
