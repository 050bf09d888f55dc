/*
 * Runnable that stops the controller's banner from loading; hideAd posts it to the UI thread.
 */
package game.ui;

final class AdRefreshTask
	implements Runnable
{
	private AdBannerController controller;
	
	AdRefreshTask(AdBannerController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public final void run()
	{
		controller.adView.stopLoading();
	}
}
