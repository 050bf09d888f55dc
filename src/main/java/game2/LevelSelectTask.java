/*
 * Callback handed to levelMap.selectLevel. When run, it posts a LevelPickTask for the same card to
 * the game thread, and that task reaches the screen through this object.
 */
package game2;

import com.valberia.icebreaker2.GameApp;

final class LevelSelectTask implements java.lang.Runnable
{
	final LevelScreen2 screen;
    private final int level;
	
    LevelSelectTask(LevelScreen2 levelscreen, int i)
    {
        screen = levelscreen;
        level = i;
    }

    @Override
    public final void run()
    {
        GameApp.instance.runOnGameThread(new LevelPickTask(this, level));
    }
}
