/*
 * Handles the suggestion dialog's cancel button by posting an UpdateResultRunnable for the
 * dialog's checker to the UI thread. The dialog and button index are ignored.
 */
package app.update;

import android.content.DialogInterface;

import com.valberia.appext.activity.BaseGameApp;

final class SuggestionCancelListener implements DialogInterface.OnClickListener {

    private SuggestionDialogRunnable prompt;

    SuggestionCancelListener(SuggestionDialogRunnable prompt) {
        this.prompt = prompt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final UpdateChecker checker = prompt.checker;
        BaseGameApp.instance.runOnUiThread(new UpdateResultRunnable(checker));
    }
}
