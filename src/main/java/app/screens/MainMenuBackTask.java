/*
 * Queued by MainMenuScreen on the back key: detaches the menu, then stops its app.
 */
package app.screens;

final class MainMenuBackTask implements Runnable {
private MainMenuScreen owner;


	MainMenuBackTask(MainMenuScreen owner_)
	{
		owner = owner_;
	}

    public final void run()
    {
        owner.onDetach();

        owner.app.stop();
    }
}
