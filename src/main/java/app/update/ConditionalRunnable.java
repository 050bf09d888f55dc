/*
 * Posted to the game thread after suggestions load. It runs the callback only while the loader's
 * loaded flag is set, which load sets only after a pass that didn't throw.
 */
package app.update;

final class ConditionalRunnable implements Runnable {

    private final Runnable callback;
    private SuggestionCheckThread checkThread;

    ConditionalRunnable(SuggestionCheckThread checkThread, Runnable callback) {
        this.checkThread = checkThread;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (checkThread.manager.isLoaded()) {
            callback.run();
        }
    }
}
