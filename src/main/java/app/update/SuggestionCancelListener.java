package app.update;

import android.content.DialogInterface;

import com.valberia.appext.activity.BaseGameApp;

final class SuggestionCancelListener implements DialogInterface.OnClickListener {

    private SuggestionDialogRunnable item;

    SuggestionCancelListener(SuggestionDialogRunnable item) {
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final UpdateChecker checker = item.checker;
        BaseGameApp.instance.runOnUiThread(new UpdateResultRunnable(checker));
    }
}
