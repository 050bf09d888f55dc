package app.update;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class SuggestionLoader {

    public static final SuggestionLoader instance = new SuggestionLoader();
    private final List items = new ArrayList();
    private boolean loaded = false;

    private SuggestionLoader() {
    }

    private static String download(String url) {
        BufferedInputStream in = null;
        int offset = 0;
        byte[] output = null;
        byte[] buf = new byte[1024];

        try {
            URL url2 = new URL(url);
            URLConnection conn = url2.openConnection();
            in = new BufferedInputStream(conn.getInputStream());
            ByteArrayOutputStream out = new ByteArrayOutputStream(4096);

            do {
                int n = in.read(buf);

                if (n == -1) {
                    output = out.toByteArray();
                    break;
                }

                if (n > 0) {
                    out.write(buf, offset, n);
                }
            } while (true);
        } catch (IOException e) {

        } finally {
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

    public final AppInfo findById(int id) {
        AppInfo item = null;
        for (int i = 0; i < items.size(); i++) {
            item = (AppInfo) items.get(i);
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

    public final void load(String url) {
        if (loaded) {
            items.clear();
        }
        try {
            String res = download(url);
            JSONArray array = new JSONArray(res);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    AppInfo info = AppInfo.fromJson(array.getJSONObject(i));
                    if (info != null) {
                        items.add(info);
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

}
