/*
 * Connects one download's callbacks to the checker's progress dialog. onProgress sets the bar to
 * the given percentage. onStatus only dismisses the dialog. onComplete dismisses it, then starts
 * an ACTION_VIEW intent on the file, typed as an Android package archive.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shows a download's progress in the checker's dialog; once it is done, closes the dialog and
 * opens the package installer on the file.
 */
final class DownloadProgressListener extends ApkDownloadListener {
	private final UpdateChecker checker;
	private final Context context;

	DownloadProgressListener(final UpdateChecker checker, final Context context) {
		this.checker = checker;
		this.context = context;
	}

	@Override
	public final void onComplete(final File file) {
		checker.progressDialog.dismiss();
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// The intent carries a file Uri built from the downloaded file's path; context must be
		// able to start activities.
		context.startActivity(intent);
	}

	@Override
	public final void onProgress(final int value) {
		checker.progressDialog.setProgress(value);
	}

	/** The download failed (status -1, err the HTTP code or 0): the dialog closes. */
	@Override
	public final void onStatus(final int status, final int err) {
		checker.progressDialog.dismiss();
	}
}
