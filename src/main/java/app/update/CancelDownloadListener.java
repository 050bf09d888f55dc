/*
 * Clearing DownloadThread's current download makes the running thread stop at its next read and
 * delete its partial file. The dialog is dismissed at once, not after the thread exits.
 */
package app.update;

import android.content.DialogInterface;

/**
 * Cancel of the download dialog: stops the running download and closes the dialog.
 */
final class CancelDownloadListener implements DialogInterface.OnClickListener {
	private final UpdateChecker checker;

	CancelDownloadListener(final UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		DownloadThread.cancel();
		checker.progressDialog.dismiss();
	}
}
