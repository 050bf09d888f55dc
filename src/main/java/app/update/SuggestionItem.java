/*
 * One suggested app with its downloaded images and their textures. Its install status stays -1
 * until updateStatus compares the installed version with the listed one.
 */
package app.update;

import android.graphics.Bitmap;

public final class SuggestionItem {

    public AppInfo info = null;
    public Bitmap icon = null;
    public texture.Texture iconTexture = null;
    public Bitmap thumbnail = null;
    public texture.Texture thumbTexture = null;
    public int status = -1;

    public final void updateStatus() {
        // Needs info set first. Not installed gives 0, installed version 3 against a listed 5
        // gives 1, and an equal or newer version gives 2.
        int local = UpdateChecker.getVersionCode(info.packageName);
        if (local == -1) {
            status = 0;
        } else if (local < info.version) {
            status = 1;
        } else {
            status = 2;
        }
    }
}
