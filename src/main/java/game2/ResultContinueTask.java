/*
 * Game-thread step posted by DeferredActionPoster; it detaches the level screen that the poster
 * holds.
 */
package game2;

final class ResultContinueTask implements Runnable {

    private DeferredActionPoster poster;
    ResultContinueTask(DeferredActionPoster deferredactionposter) {
        poster = deferredactionposter;
    }

    @Override
    public final void run() {
        poster.screen.detach();
    }
}
