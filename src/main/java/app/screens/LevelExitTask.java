/*
 * Holds a GameScreen; when run, queues a PauseTask wrapping this task on the game thread, so
 * PauseTask reaches it through owner.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

final class LevelExitTask implements Runnable {
final GameScreen owner;


    LevelExitTask(GameScreen owner_)
    {
        owner = owner_;
    }
    @Override
    public final void run()
    {
        GameApp.instance.runOnGameThread(new PauseTask(this));
    }
}
