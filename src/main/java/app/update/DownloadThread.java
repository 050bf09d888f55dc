/*
 * One thread per download. The static current field marks the only download allowed to continue,
 * so constructing a new one, or calling cancel, makes any earlier thread quit at its next read.
 * run streams the URL into a file in 4 KB chunks, reporting a percentage after each chunk when the
 * length is known. It then reports the file; on any IOException it deletes the file and reports
 * status -1 with the HTTP code.
 */
package app.update;

import com.valberia.appext.activity.BaseGameApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads an APK into the game's external files folder, telling the listener the progress in
 * percent, then the file; or the failure. A newer download or a cancel stops it.
 */
final class DownloadThread extends Thread {
	/** The download that may go on; the others stop at their next read. */
	private static volatile DownloadThread current;

	private final String apkUrl;
	private final String fileName;
	private final ApkDownloadListener listener;

	DownloadThread(final UpdateChecker checker, final String apkUrl, final String fileName,
			final ApkDownloadListener listener) {
		this.apkUrl = apkUrl;
		this.fileName = fileName;
		this.listener = listener;
		// The constructor, not run, claims current, so a newer download takes over even before its
		// thread starts.
		current = this;
	}

	/** Stops the running download. */
	static void cancel() {
		current = null;
	}

	@Override
	public final void run() {
		final File file = new File(BaseGameApp.instance.getExternalFilesDir(null), fileName);
		int code = 0;
		try {
			final URLConnection conn = new URL(apkUrl).openConnection();
			if (conn instanceof HttpURLConnection) {
				// code stays 0 for a non-HTTP connection, or when getResponseCode itself throws.
				code = ((HttpURLConnection) conn).getResponseCode();
			}
			final int length = conn.getContentLength();
			final InputStream in = conn.getInputStream();
			final OutputStream out = new FileOutputStream(file);
			final byte[] buf = new byte[4096];
			int done = 0;
			int n;
			try {
				while (current == this && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					if (length > 0) {
						// The long multiply avoids int overflow on large files: 30,000,000 bytes
						// done of 60,000,000 gives 50. An unknown length (-1) skips progress
						// entirely.
						listener.onProgress((int) (done * 100L / length));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// A superseded or cancelled download deletes its partial file and reports nothing,
			// neither completion nor failure.
			if (current != this) {
				file.delete();
				return;
			}
			listener.onComplete(file);
		} catch (final IOException e) {
			file.delete();
			listener.onStatus(-1, code);
		}
	}
}
