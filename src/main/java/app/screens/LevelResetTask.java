/*
 * Detaches the given screen, then resumes its app and then detaches the app, in that order.
 */
package app.screens;

final class LevelResetTask implements Runnable {
private BaseScreen level;


    LevelResetTask(BaseScreen level_)
    {
        level = level_;
    }
    @Override
    public final void run()
    {
        level.onDetach();
        level.app.resume();
        level.app.detach();
    }
}
