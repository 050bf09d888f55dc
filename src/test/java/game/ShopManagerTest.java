/*
 * Drives ShopManager inside a fully set-up GameApp: a purchase attempt with no billing support,
 * purchases reported through BillingObserver, the bottom banner, and the coin rank read from the
 * score board. The engine thread is stopped right after setup, so frames advance only through
 * step(). Each frame is followed by idling the main looper, so game-thread and main-thread work
 * run in a fixed order. The shared told array gathers what the shop reports back.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.rank.ScoreEntry;

import com.google.ads.AdView;
import com.valberia.billing.BillingObserver;
import com.valberia.billing.Purchase;
import com.valberia.billing.PurchaseState;
import com.valberia.billing.StoreListener;
import com.valberia.icebreaker2.GameApp;
import com.valberia.icebreaker2.R;

import engine.Engine;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowAlertDialog;

import score.ScoreCallback;

@RunWith(RobolectricTestRunner.class)
public class ShopManagerTest {
	private GameApp app;
	private Engine engine;
	private ShopManager shop;
	/**
	 * Index 0 counts purchase-listener calls; indexes 1 and 2 hold the rank and points from
	 * loadCoinRank.
	 */
	private final int[] told = new int[3];

	@Before
	public void start() throws InterruptedException {
		// Gives every media source default info, so the game's sound players can be prepared under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		app = Robolectric.buildActivity(GameApp.class).setup().get();
		engine = app.getEngine();
		// Stopping the engine's own thread leaves frame timing entirely to step().
		engine.stop();
		// Lets queued start-up work finish before ShopManager.instance is read.
		step();
		shop = ShopManager.instance;
		// Only the first of the listener's three callbacks is supplied; the test counts its calls.
		shop.setPurchaseListener(new StoreListener(new Runnable() {
			public void run() {
				told[0]++;
			}
		}, null, null));
	}

	private void step() throws InterruptedException {
		// Twenty frames of 30 ms give 0.6 s of game time. The looper idle after each frame runs
		// anything the frame posted to the main thread.
		for (int i = 0; i < 20; i++) {
			engine.onUpdate(30000000L);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void buyingWithoutBillingShowsTheDialogAndAddsNoCoins() {
		int coins = shop.getCoinManager().getCoins();
		shop.showPurchaseDialog(2);
		// The dialog is posted to the main thread, so it only appears once the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.billing_not_supported_title),
				shadowOf(dialog).getTitle().toString());
		// With billing unsupported, the balance is unchanged and the purchase listener is never
		// told.
		assertEquals(coins, shop.getCoinManager().getCoins());
		assertEquals(0, told[0]);
	}

	@Test
	public void aReportedPurchaseAddsItsCoinsAndTellsTheStore() {
		int coins = shop.getCoinManager().getCoins();
		BillingObserver observer = new BillingObserver(app);
		// A purchased coins_300 adds exactly 300 coins and tells the listener once.
		observer.handlePurchase(new Purchase(PurchaseState.PURCHASED, "coins_300"));
		assertEquals(coins + 300, shop.getCoinManager().getCoins());
		assertEquals(1, told[0]);

		// None of the next three reports changes the balance or calls the listener: cancel and
		// refund do not take the 300 back, and coins_free adds nothing.
		observer.handlePurchase(new Purchase(PurchaseState.CANCELED, "coins_300"));
		observer.handlePurchase(new Purchase(PurchaseState.REFUNDED, "coins_300"));
		observer.handlePurchase(new Purchase(PurchaseState.PURCHASED, "coins_free"));
		assertEquals(coins + 300, shop.getCoinManager().getCoins());
		assertEquals(1, told[0]);
	}

	@Test
	public void theBottomBannerTakesItsPlaceAndHideBannerHidesIt() {
		shop.showBottomBanner();
		// The banner view is added on the main thread, so the looper must run before the layout is
		// inspected.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup bottom = (ViewGroup) app.findViewById(R.id.ad_layout_bottom);
		assertEquals(1, bottom.getChildCount());
		View banner = bottom.getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertTrue(shop.getBannerAds().isAdVisible());

		shop.hideBanner();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shop.getBannerAds().isAdVisible());
	}

	private void submitCoins(int coins) {
		// A raw list, which is the type ScoreBoard.submit accepts; each call submits one entry
		// with the given coins.
		ArrayList entries = new ArrayList();
		entries.add(new ScoreEntry(9999, -1, coins));
		shop.getScoreBoard().submit(entries, new ScoreCallback() {
			public void onScoresLoaded(ArrayList scores) {
			}

			public void onFailure() {
			}
		});
	}

	@Test
	public void theCoinRankComesFromTheScoresTheBoardWasSent() throws InterruptedException {
		// Initialises the board only when it is not ready, then steps frames so its setup can
		// finish.
		if (!shop.isScoreBoardReady()) {
			shop.initScoreBoard(app);
			step();
		}
		submitCoins(300);
		submitCoins(500);
		submitCoins(100);
		shop.loadCoinRank(new ProgressListener() {
			public void onValueChanged(int rank, int points) {
				told[1] = rank;
				told[2] = points;
			}
		});
		step();
		// Worked through: 300, 500 and 100 were sent, and 100, the lowest and the last sent, ranks
		// third among them.
		assertEquals(3, told[1]);
		assertEquals(100, told[2]);
	}
}
