/*
 * Callbacks of one APK download: progress percentages, then either the finished file or a failure
 * status.
 */
package app.update;

import java.io.File;

public abstract class ApkDownloadListener {

    public abstract void onComplete(File file);

    public abstract void onProgress(int value);

    public abstract void onStatus(int status, int err);
}
