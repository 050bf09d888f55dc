/*
 * Runnable given to the return button. When run, it posts a ResultContinueTask to the game thread,
 * and that task detaches the level screen.
 */
package game2;

import com.valberia.icebreaker2.GameApp;

final class DeferredActionPoster implements java.lang.Runnable
{
	final LevelScreen2 screen;
	
    DeferredActionPoster(LevelScreen2 levelscreen)
    {
        screen = levelscreen;
    }

    @Override
    public final void run()
    {
        GameApp.instance.runOnGameThread(new ResultContinueTask(this));
    }
}
