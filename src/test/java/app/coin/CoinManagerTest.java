/*
 * Checks that the coin wallet keeps its balance and lock state when it is reopened, and that it
 * drops a balance written straight into its table. open() builds a manager and loads it, and a
 * test calls it again to read back what the earlier manager stored.
 */
package app.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoinManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private CoinManager open() {
		CoinManager coins = new CoinManager(context);
		coins.load();
		return coins;
	}

	@Test
	public void coinsAreAddedSpentAndKeptInTheDatabase() {
		CoinManager coins = open();
		assertEquals(0, coins.getCoins());
		coins.addCoins(120);
		assertTrue(coins.spendCoins(20));
		// With 120 added and 20 spent the balance is 100, so spending 101 must fail and leave 100
		// in place.
		assertFalse(coins.spendCoins(101));
		coins.lock();
		coins.close();

		CoinManager again = open();
		assertEquals(100, again.getCoins());
		assertTrue(again.isLocked());
		assertTrue(again.isActive());
		again.close();
	}

	@Test
	public void aRowChangedBehindTheWalletsBackIsDiscarded() {
		CoinManager coins = open();
		coins.addCoins(40);
		coins.close();

		CoinDbHelper helper = new CoinDbHelper(context);
		// The row is changed with plain SQL, outside the manager, so the next load must read 0
		// rather than 5000 or the 40 stored before.
		helper.getWritableDatabase().execSQL("UPDATE coins SET coins = ?", new Object[] { 5000 });
		helper.close();

		assertEquals(0, open().getCoins());
	}
}
