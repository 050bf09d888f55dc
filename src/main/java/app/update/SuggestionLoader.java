/*
 * Process-wide holder of suggested apps, filled from a JSON array downloaded from the URL stored
 * in the update preferences. loadSuggestions is for a background thread. It downloads the text and
 * builds an AppInfo for each entry. For each app it then fetches the icon and optional thumbnail
 * and turns them into engine textures before adding a SuggestionItem. loaded is set only after
 * every entry has been processed, and ConditionalRunnable checks it before running its callback.
 */
package app.update;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.gl.TextureBuffer;
import app.gl.TextureFormat;
import app.texture.TextureSource;

import com.valberia.appext.activity.BaseGameApp;

import level.BitmapSource;

import org.json.JSONArray;

import texture.Texture;
import texture.TextureFactory;

public final class SuggestionLoader {

    public static final SuggestionLoader instance = new SuggestionLoader();
    /**
     * Raw list of SuggestionItem. It is package-private so SuggestionCheckThread can test its
     * size, and getItems returns this same list.
     */
    final List items = new ArrayList();
    /**
     * Set by the first load that gets through without an exception; later loads clear items first.
     */
    private boolean loaded = false;

    private SuggestionLoader() {
    }

    /**
     * Reads the whole response into memory in 1 KB chunks and decodes it with the platform default
     * charset. An IOException during connect or read leaves output null, so the caller gets null.
     */
    private static String download(String url) {
        BufferedInputStream in = null;
        byte[] output = null;
        byte[] buf = new byte[1024];

        try {
            URLConnection conn = new URL(url).openConnection();
            in = new BufferedInputStream(conn.getInputStream());
            ByteArrayOutputStream out = new ByteArrayOutputStream(4096);

            do {
                int n = in.read(buf);

                // End of stream is the only place output is set, so a read that fails midway still
                // yields null.
                if (n == -1) {
                    output = out.toByteArray();
                    break;
                }

                // A zero-length read writes nothing and the loop reads again.
                if (n > 0) {
                    out.write(buf, 0, n);
                }
            } while (true);
        } catch (IOException e) {

        } finally {
            // A failure while closing is ignored; the bytes were already captured.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

        if (output != null) {
            return new String(output);
        } else {
            return null;
        }
    }

    /**
     * Linear scan that returns the info whose id matches, or null. item is reset on each miss, so
     * a list with no match ends in null; when ids repeat, the first match wins.
     */
    public final AppInfo findById(int id) {
        AppInfo item = null;
        for (int i = 0; i < items.size(); i++) {
            item = ((SuggestionItem) items.get(i)).info;
            if (item.id == id) {
                break;
            }
            item = null;
        }
        return item;
    }

    public final List getItems() {
        return items;
    }

    /**
     * Blocks while it downloads the list and then every icon and thumbnail. Items are cleared only
     * when an earlier load succeeded. An exception partway through keeps the items added so far
     * and leaves loaded as it was.
     */
    public final void load(String url) {
        if (loaded) {
            items.clear();
        }
        try {
            String res = download(url);
            JSONArray array = new JSONArray(res);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Entries for which fromJson returns null are skipped, and addItem may also
                    // drop an entry whose icon fails.
                    AppInfo info = AppInfo.fromJson(array.getJSONObject(i));
                    if (info != null) {
                        addItem(info);
                    }
                }
            }

            loaded = true;
        } catch (Exception e) {

        }
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /** The setting that holds the suggestion list's URL, in UpdateChecker's preferences. */
    public static final String URL_KEY = "SuggestionUrl";

    /** The suggestion list's URL from the setting; empty when none is set. */
    private static String listUrl() {
        // Read on each call, so a changed setting takes effect on the next isEnabled or
        // loadSuggestions. Mode 0 is the private preference mode.
        return BaseGameApp.instance.getSharedPreferences("ezjoy.update.preference", 0)
                .getString(URL_KEY, "");
    }

    /** Whether a suggestion list is set. */
    public final boolean isEnabled() {
        return listUrl().length() > 0;
    }

    /** Loads the list from the URL of the setting, if one is set. Blocks: not on the UI thread. */
    public final void loadSuggestions() {
        if (isEnabled()) {
            load(listUrl());
        }
    }

    /** Adds the app as an item, with its icon and thumbnail; an app whose icon fails is left out. */
    private void addItem(AppInfo info) {
        SuggestionItem item = new SuggestionItem();
        item.info = info;
        item.icon = downloadBitmap(info.iconUrl);
        // Every item that reaches the list therefore has both an icon and an iconTexture.
        if (item.icon == null) {
            return;
        }
        item.iconTexture = loadTexture(item.icon);
        // A missing or failed thumbnail leaves thumbnail and thumbTexture null, so readers must
        // allow for that.
        if (info.thumbUrl != null) {
            item.thumbnail = downloadBitmap(info.thumbUrl);
            if (item.thumbnail != null) {
                item.thumbTexture = loadTexture(item.thumbnail);
            }
        }
        item.updateStatus();
        items.add(item);
    }

    /**
     * Returns null when the connection fails. decodeStream also returns null for data it can't
     * decode, which addItem treats the same way. Once opened, the stream is always closed.
     */
    private static Bitmap downloadBitmap(String url) {
        try {
            InputStream in = new URL(url).openConnection().getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** A texture of the bitmap on a page of its own, loaded into the engine's texture manager. */
    private static Texture loadTexture(Bitmap bitmap) {
        TextureSource source = new BitmapSource(bitmap);
        // Each bitmap gets a page of its own. The texture is the region at 0,0 of that page, and
        // the page is handed to the engine's texture manager.
        TextureBuffer page = TextureFactory.createForSource(source, TextureFormat.DEFAULT);
        Texture texture = TextureFactory.createFromSource(page, source, 0, 0);
        BaseGameApp.instance.getEngine().getTextureManager().load(page);
        return texture;
    }
}
