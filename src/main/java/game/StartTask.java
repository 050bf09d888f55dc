package game;

/**
 * Runnable task, used to show the
 * manager's banner.
 */
final class StartTask implements Runnable {
	private ShopManager manager;
	
	StartTask(ShopManager manager) {
		this.manager = manager;
	}

	@Override public final void run() {
		// Runs on the thread it is posted to. bannerAds must be set by then.
		manager.bannerAds.showAd();
	}
}
