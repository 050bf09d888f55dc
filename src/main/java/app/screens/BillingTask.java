/*
 * Holds a StoreScreen for a StoreListener built in StoreOpenTask; when run, queues a
 * ResultSetupTask wrapping itself on the game thread.
 */
package app.screens;

import com.valberia.icebreaker2.GameApp;

final class BillingTask implements Runnable {
final StoreScreen owner;

	BillingTask(StoreScreen owner_)
	{
		owner = owner_;
	}

    public final void run() 
    {
        GameApp.instance.runOnGameThread(new ResultSetupTask(this));
    }
}
