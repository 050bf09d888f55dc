/*
 * Game-thread task, posted by the back key, that detaches the level screen.
 */
package game2;

final class ExitTask implements java.lang.Runnable
{

    private LevelScreen2 screen;

    ExitTask(LevelScreen2 levelscreen2)
    {
        screen = levelscreen2;
    }

    @Override
    public final void run()
    {
        screen.detach();
    }
}
