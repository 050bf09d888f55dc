/*
 * Runs on the StoreScreen reached through the BillingTask. The counter is moved by the difference
 * between the stored coin total and the total it shows. The buy and cancel buttons are disabled,
 * and the close button is enabled and made touchable. A LevelScreen2 host also refreshes its coin
 * label.
 */
package app.screens;

import game.ShopManager;

import game2.LevelScreen2;

/**
 * After a paid purchase: the counter counts up to the new coin total, the success text shows,
 * buying is over and the close button is the way out. Over the level select, its coin label
 * (which decides whether a level can be bought) shows the new total too.
 */
final class ResultSetupTask implements Runnable {
	private final BillingTask task;

	ResultSetupTask(final BillingTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		final StoreScreen store = task.owner;
		// Example: the counter shows 120 and the stored total is 620, so addValue(500) brings it
		// up to 620.
		store.coinCounter.addValue(ShopManager.instance.getCoinManager().getCoins()
				- store.coinCounter.getTotal());
		store.successText.setAlpha(1);
		store.buyButton.setEnabled(false);
		store.cancelButton.setEnabled(false);
		store.closeButton.setEnabled(true);
		store.scene.addTouchable(store.closeButton);
		if (store.app instanceof LevelScreen2) {
			((LevelScreen2) store.app).updateCoinDisplay();
		}
	}
}
