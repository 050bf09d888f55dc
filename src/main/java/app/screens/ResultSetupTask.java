package app.screens;

import game.ShopManager;

/**
 * After a paid purchase: the counter counts up to the new coin total, the success text shows,
 * buying is over and the close button is the way out.
 */
final class ResultSetupTask implements Runnable {
	private final BillingTask task;

	ResultSetupTask(final BillingTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		final StoreScreen store = task.owner;
		store.coinCounter.addValue(ShopManager.instance.getAdManager().getCoins()
				- store.coinCounter.getTotal());
		store.backButton2.setAlpha(1);
		store.shareButton.setEnabled(false);
		store.adButton.setEnabled(false);
		store.buyButton.setEnabled(true);
		store.scene.addTouchable(store.buyButton);
	}
}
