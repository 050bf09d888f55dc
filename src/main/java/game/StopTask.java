package game;

/**
 * Runnable task, used to hide the
 * manager's banner.
 */
final class StopTask implements Runnable {
	private ShopManager manager;
	
	StopTask(ShopManager manager) {
		this.manager = manager;
	}

	@Override public final void run() {
		// Runs on the thread it is posted to. bannerAds must be set by then.
		manager.bannerAds.hideAd();
	}
}
