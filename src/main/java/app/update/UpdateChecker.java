/*
 * Drives the self-update and suggestion flow. It holds this app's package name and id, tracks
 * whether a check is pending or has started, and offers helpers for installed versions and today's
 * date. checkThenRun starts the checking thread, and showSuggestion puts a dialog on the UI
 * thread. downloadApk either downloads into external storage behind a progress dialog or hands the
 * URL to the system viewer.
 */
package app.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.valberia.appext.activity.BaseGameApp;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UpdateChecker {

    /**
     * Set by the constructor, so the most recently constructed checker is the one other classes
     * reach.
     */
    public static UpdateChecker instance;
    public ProgressDialog progressDialog;
    /**
     * Starts true. The synchronized accessors make a clear done on one thread visible to another.
     */
    private boolean checkPending = true;
    private boolean checkStarted = false;

    private final String packageName;
    final int appId;
    private final int kind;

    public UpdateChecker(String packageName, int appId, int kind) {
        instance = this;
        this.packageName = packageName;
        this.appId = appId;
        this.kind = kind;
    }

    /**
     * Returns -1 when the package isn't installed, which SuggestionItem and hasMarketApp rely on.
     */
    public static int getVersionCode(String packageName) {
        int code = -1;
        try {
            code = BaseGameApp.instance.getPackageManager().getPackageInfo(packageName,
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return code;
    }

    // True when the last recorded update check was not made today.
    static boolean shouldCheckToday(UpdateChecker checker) {
        // Compares the stored last-check date with today's date in the same yyyy-MM-dd form. With
        // no stored date the default is empty, which never equals a formatted date, so the result
        // is true.
        String lastDate = BaseGameApp.instance.getSharedPreferences("ezjoy.update.preference", 0)
                .getString("LastUpdateDate", "");
        return !todayDate().equals(lastDate);
    }

    static String todayDateFor(UpdateChecker checker) {
        return todayDate();
    }

    public static boolean hasMarketApp() {
        // True when the market app package is installed on the device.
        return getVersionCode("com.android.vending") != -1;
    }

    static String todayDate() {
        // Uses the default locale and time zone, so the date changes at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public final int getAppId() {
        return appId;
    }

    public final void showSuggestion(AppInfo info, String title,
                                     String marketId, Context context) {
        BaseGameApp.instance.runOnUiThread(new SuggestionDialogRunnable(this, context, title, marketId, info));
    }

    public final void checkThenRun(Runnable callback) {
        (new UpdateCheckThread(this, callback)).start();
        checkStarted = true;
    }

    public final void downloadApk(String apkUrl, Context ctx, String title) {
        // Set only in the storage branch. When external storage isn't mounted, the URL is opened
        // with an ACTION_VIEW intent instead.
        boolean downloaded = false;

        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // Creates a dialog, so this must run on the UI thread, as it does from
            // UpdateClickListener's click handler.
            progressDialog = new ProgressDialog(ctx);
            progressDialog.setTitle(title);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setButton2("Cancel", new CancelDownloadListener(this));
            DownloadProgressListener listener = new DownloadProgressListener(this, ctx);

            // The file name is the text after the last slash: a URL ending in /files/game.apk
            // gives game.apk. With no slash, the whole string is used.
            String filename = apkUrl.substring(apkUrl.lastIndexOf('/') + 1);

            (new DownloadThread(this, apkUrl, filename, listener)).start();
            try {
                // A failure to show the dialog is swallowed. The download thread is already
                // running and the intent fallback is not taken.
                progressDialog.show();
            } catch (Exception e) {

            }
            downloaded = true;
        }

        if (!downloaded) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(apkUrl));
            BaseGameApp.instance.startActivity(intent);
        }

    }

    public final int getKind() {
        return kind;
    }

    public final synchronized void clearCheckPending() {
        checkPending = false;
    }

    public final synchronized boolean isCheckPending() {
        return checkPending;
    }

    public final boolean isCheckStarted() {
        return checkStarted;
    }

    public final int getInstalledVersion() {
        return getVersionCode(packageName);
    }

}
