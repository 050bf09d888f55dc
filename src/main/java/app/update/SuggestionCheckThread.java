/*
 * Background thread that runs the blocking suggestion load. It then passes the callback, wrapped
 * in a ConditionalRunnable, to the game thread. This happens only when a list URL is set and at
 * least one item was kept.
 */
package app.update;

import com.valberia.appext.activity.BaseGameApp;

final class SuggestionCheckThread extends Thread {

    final SuggestionLoader manager;
    private final Runnable callback;

    SuggestionCheckThread(SuggestionLoader manager, Runnable callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        manager.loadSuggestions();
        if (manager.isEnabled() && manager.items.size() > 0) {
            BaseGameApp.instance.runOnGameThread(new ConditionalRunnable(this, callback));
        }
    }
}
