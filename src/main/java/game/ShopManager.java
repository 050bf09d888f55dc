/*
 * Gathers the coin wallet, the banner ads, billing and the score board behind one static instance.
 * init must run before the other calls, because they use the objects it creates. Purchases go out
 * through showPurchaseDialog once billing is known to work. The billing side confirms them through
 * verifyPurchase and onProductPurchased, which adds the pack's coins and then calls the purchase
 * listener. Score board calls do nothing until initScoreBoard has run and the board reports ready.
 */
package game;

import android.app.Activity;

import app.coin.CoinManager;

import com.valberia.billing.BillingObserver;
import com.valberia.billing.BillingService;
import com.valberia.billing.Purchase;
import com.valberia.billing.StoreListener;
import com.valberia.icebreaker2.R;

import game.ui.AdBannerController;

import java.util.ArrayList;

import rank.RankQuery;
import render.RenderState;
import score.ScoreBoard;

/**
 * The game's outside services in one place: the coin wallet, the ad banner, coin purchases
 * through the billing service, and the score board. GameApp makes one each time it sets its
 * content view and keeps it in instance.
 */
public final class ShopManager {
	public static ShopManager instance;

	/** The ad network's site id that the banner asks for ads with. */
	private static final String AD_SITE_ID = "icebreaker2";
	/** The six coin packs of the store, in the order of its options. */
	private static final String[] PRODUCTS = { "coins_100", "coins_300", "coins_600",
			"coins_1200", "coins_2500", "coins_5000" };
	/**
	 * Coins per pack, index for index with PRODUCTS: coins_600 at index 2 gives 600.
	 */
	private static final int[] PRODUCT_COINS = { 100, 300, 600, 1200, 2500, 5000 };
	/** The score board of the player's total coins. */
	private static final int TOTAL_COIN_BOARD = 9999;

	private Activity activity;
	private CoinManager coinManager;
	AdBannerController bannerAds;
	private BillingService billing;
	/** Billing support as the service last told it: 1 supported, 0 not, -1 not known yet. */
	private int billingState = -1;
	private StoreListener purchaseListener;
	private ScoreBoard scoreBoard;

	/** Opens the coin wallet, builds the banner and the billing observer. On the UI thread. */
	public void init(final Activity activity, final RenderState camera) {
		this.activity = activity;
		coinManager = new CoinManager(activity);
		coinManager.load();
		bannerAds = new AdBannerController(AD_SITE_ID, activity, R.id.ad_layout_top,
				R.id.ad_layout_bottom, (int) camera.getWidth(), (int) camera.getHeight());
		billing = new BillingService(new BillingObserver(activity));
	}

	/** Forgets what the billing service said and asks it again whether billing is supported. */
	public void resetDialogState() {
		billingState = -1;
		// Set to unknown first, so a purchase tried before the answer arrives shows the
		// not-supported dialog.
		billing.checkBillingSupported();
	}

	/** The billing service's answer: 1 if billing is supported, else 0. */
	public void setPendingDialog(final int state) {
		billingState = state;
	}

	/** Coins are saved on every change and the banner goes with the activity: nothing to do. */
	public void onPause(final Activity activity) {
	}

	public void onDestroy(final Activity activity) {
		bannerAds.removeAd();
		coinManager.close();
	}

	public CoinManager getCoinManager() {
		return coinManager;
	}

	/** Whether the game shows ads, and so keeps room for the bottom strip. */
	public boolean isAdReady() {
		return coinManager.isActive();
	}

	public AdBannerController getBannerAds() {
		return bannerAds;
	}

	/** Puts the banner at the bottom while the store is up. */
	public void showBottomBanner() {
		// Posted to the UI thread, so the game thread may call this and hideBanner.
		activity.runOnUiThread(new StartTask(this));
	}

	/** Takes the banner away when the store closes. */
	public void hideBanner() {
		activity.runOnUiThread(new StopTask(this));
	}

	/** Whom to tell of the next purchase; null for nobody. */
	public void setPurchaseListener(final StoreListener listener) {
		purchaseListener = listener;
	}

	/**
	 * Buys coin pack index (0 to 5) through the billing service. Without billing it shows
	 * dialog 2 (billing not supported); if the service cannot be reached, dialog 1. UI thread.
	 */
	public void showPurchaseDialog(final int index) {
		// Any value but 1, including the unknown -1, counts as no billing.
		if (billingState != 1) {
			activity.showDialog(2);
		} else if (!billing.requestPurchase(PRODUCTS[index])) {
			activity.showDialog(1);
		}
	}

	/** Whether the purchase is of a coin pack of this store. */
	public boolean verifyPurchase(final Purchase purchase) {
		// Matches the product id exactly, case included, against PRODUCTS.
		return productIndex(purchase.productId) >= 0;
	}

	/** Adds the coins of the pack bought, then tells the purchase listener. */
	public void onProductPurchased(final String productId) {
		// The id must be one of PRODUCTS: any other id gives index -1, and the lookup throws
		// ArrayIndexOutOfBoundsException before any coins are added.
		coinManager.addCoins(PRODUCT_COINS[productIndex(productId)]);
		// The listener stays set after this call, so it hears every later purchase as well.
		if (purchaseListener != null) {
			purchaseListener.purchased();
		}
	}

	private static int productIndex(final String productId) {
		for (int i = 0; i < PRODUCTS.length; i++) {
			if (PRODUCTS[i].equals(productId)) {
				return i;
			}
		}
		// -1 for an unknown or null id.
		return -1;
	}

	/** Sets up the score board; once it is ready, the level scores are sent (ScoreBoardCallback). */
	public void initScoreBoard(final Activity activity) {
		scoreBoard = new ScoreBoard();
		scoreBoard.init(activity, new ScoreBoardCallback(this));
	}

	public boolean isScoreBoardReady() {
		// False before initScoreBoard, while scoreBoard is still null.
		return scoreBoard != null && scoreBoard.isReady();
	}

	public ScoreBoard getScoreBoard() {
		return scoreBoard;
	}

	/** Loads the player's rank and points of the total coins for the listener. */
	public void loadCoinRank(final ProgressListener listener) {
		// While the board is not ready, nothing is requested and the listener never hears back.
		if (isScoreBoardReady()) {
			final ArrayList queries = new ArrayList(1);
			queries.add(new RankQuery(TOTAL_COIN_BOARD));
			// One query only: the total-coins board.
			scoreBoard.requestRanks(queries, new ScoreBoardLoader(this, listener));
		}
	}
}
