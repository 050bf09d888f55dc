/*
 * Manages one banner AdView, which is created and starts loading on construction and is then
 * attached to or detached from a bottom container in the activity's layout. Ad listener callbacks
 * record whether a load succeeded, and leaving the app through an ad logs an analytics event.
 * Methods that touch shared state are synchronized. hideAd moves the stop-loading call onto the UI
 * thread through AdRefreshTask.
 */
package game.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.valberia.appext.activity.BaseGameApp;
import com.valberia.icebreaker2.R;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.mobclick.android.MobclickAgent;

public final class AdBannerController
	implements AdListener
{
	private ViewGroup topContainer;
	private ViewGroup bottomContainer;
	/**
	 * Package-private so AdRefreshTask can reach it.
	 */
	AdView adView;
	private boolean adVisible = false;
	private boolean adLoaded = false;
	private boolean adRequested = false;
	
	public AdBannerController(String siteID, Activity activity, int topId, int bottomId, int screenWidth, int screenHeight)
	{
		this(siteID, activity, R.id.ad_layout_top, R.id.ad_layout_bottom, screenWidth, screenHeight, 0);
	}
	
	private AdBannerController(String siteID, Activity activity, int topId, int bottomId, int screenWidth, int screenHeight, int noneId)
	{
		topContainer = (ViewGroup) activity.findViewById(R.id.ad_layout_top);
		bottomContainer = (ViewGroup) activity.findViewById(R.id.ad_layout_bottom);
		AdSize size = AdSize.BANNER;
		// Screens wider than 728 pixels get the leaderboard size: a width of 800 picks it, while
		// 480 or exactly 728 keeps the standard banner.
		if (screenWidth > 728)
		{
			size = AdSize.IAB_LEADERBOARD;
		}
		adView = new AdView(activity, size, siteID);
		adView.loadAd(new AdRequest());
		adView.setAdListener(this);
	}
	
	@Override
	public final synchronized void onReceiveAd(Ad ad)
	{
		adLoaded = true;
	}
	
	@Override
	public final synchronized void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error)
	{
		adLoaded = false;
	}
	
	public final boolean isAdVisible()
	{
		return adVisible;
	}
	
	public final synchronized void hideAd()
	{
		BaseGameApp.instance.runOnUiThread(new AdRefreshTask(this));
		// Only stops loading; the view stays attached until removeAd.
		adVisible = false;
	}
	
	@Override
	public final synchronized void onPresentScreen(Ad ad)
	{
	}
	
	public final synchronized void showAd()
	{
		// A view can have only one parent, so it is detached first; removeView does nothing on the
		// container that doesn't hold it.
		if (adView.getParent() != null)
		{
			topContainer.removeView(adView);
			bottomContainer.removeView(adView);
		}
		bottomContainer.addView(adView);
		adVisible = true;
		adRequested = true;
	}
	
	@Override
	public final synchronized void onDismissScreen(Ad ad)
	{
	}
	
	public final synchronized void removeAd()
	{
		topContainer.removeView(adView);
		bottomContainer.removeView(adView);
		adRequested = false;
	}
	
	@Override
	public final synchronized void onLeaveApplication(Ad ad)
	{
		MobclickAgent.onEvent(BaseGameApp.instance, "ad_click");
	}
}
