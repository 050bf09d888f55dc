/*
 * An ImageView that shows a rotating list of ads, each given as a JSON object. Each constructor
 * calls initView and then requestAd. requestAd makes sure a session key exists through
 * SdkInitializer before starting a single AdFetchThread. setAds and onAttachedToWindow start an
 * AdDisplayTask once ads are present. showBitmap prepares the bitmap, posts a BitmapUpdateTask to
 * the handler, advances to the next ad, pings its show URL and attaches a click listener. The
 * static adManager is shared by every instance.
 */
package com.jalvedex.cross.promotion;

import admanager.AdManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvedex.cross.internal.AdListener;
import com.jalvedex.cross.internal.Config;

import java.util.Timer;

import org.json.JSONObject;

import util.SdkInitializer;
import util.UrlPinger;
import util.Utils;

public class BannerAdView extends ImageView {
  private Handler handler;
  
  float refreshInterval = 5.0f;
  
  Timer refreshTimer;
  
  /**
   * Starting at -1 makes the first nextIndex call return 0, so ads[0] is the first ad made
   * current.
   */
  int currentIndex = -1;
  
  JSONObject currentAd;
  
  Bitmap bitmap = null;
  
  JSONObject[] ads;
  
  boolean ready = true;
  
  /**
   * onDraw gives type 12 a 70:470 and type 11 a 70:790 height-to-width ratio, while any other type
   * keeps the laid-out height.
   */
  int adType = 12;
  private boolean fullAdLoaded = false;
  public static AdManager adManager;
  private boolean landscape = false;
  
  /**
   * Set when a fetch thread starts; fetchAdAsync starts nothing while it stays true.
   */
  boolean loading = false;
  
  AdListener listener = null;

  /**
   * When fullAdLoaded is true no Handler is created, so showBitmap posts nothing until reset
   * supplies one.
   */
  public BannerAdView(Context context, int type, boolean ready, boolean landscape, boolean fullAdLoaded) {
    super(context);
    this.ready = ready;
    this.landscape = landscape;
    this.adType = type;
    this.fullAdLoaded = fullAdLoaded;
    initView();
    requestAd();
  }

  public BannerAdView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    SdkInitializer.initWithView(this);
    initView();
    requestAd(); }

  /**
   * For example, with 3 ads 2 wraps to 0 and -1 becomes 0; ads must be non-null and non-empty,
   * since a zero length throws ArithmeticException.
   */
  private int nextIndex(int index) {
    return (index + 1) % this.ads.length;
  }

  private void fetchAdAsync(int type) {
    if (!this.loading) {
      this.loading = true;
      new AdFetchThread(this, type).start();
    }
  }

  private void initView() {
    if ((!this.fullAdLoaded) && (this.handler == null)) {
      // Handler() binds to the Looper of the thread running the constructor, which is where
      // BitmapUpdateTask is later posted.
      this.handler = new Handler();
    }
    if (adManager == null) {
      adManager = AdManager.getInstance();
    }
    setBackgroundColor(0);
    setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  public BannerAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    SdkInitializer.initWithView(this);
    initView();
    requestAd();
  }

  /**
   * Both setAds and onAttachedToWindow call this, so each of them starts a display task whenever
   * ads are present.
   */
  private void startLoading() {
    if ((this.ads != null) && (this.ads.length > 0))
      new Thread(new AdDisplayTask(this)).start();
  }

  public final void release() {
    cancelTimer();
    // The isRecycled check prevents a second recycle, and nulling the field makes a later
    // showBitmap take its null branch.
    if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
      this.bitmap.recycle();
      System.gc();
      this.bitmap = null;
    }
  }

  public final void setRefreshInterval(float interval) {
    this.refreshInterval = interval;
  }

  public final void setListener(AdListener listener)
  {
    this.listener = listener;
  }

  /**
   * Clearing fullAdLoaded routes refresh to RefreshThread, and the handler is created here if the
   * view was built without one.
   */
  public final void reset(boolean flag) {
    this.fullAdLoaded = false;
    if (this.handler == null)
      this.handler = new Handler();
  }

  public final void setAds(JSONObject[] ads)
  {
    this.ads = ads;
    startLoading();
  }

  public final void requestAd()
  {
    if (Utils.isEmpty(Config.sessionKey))
    {
      // Not initialized yet: initialize with the app credentials and retry
      SdkInitializer.initWithKeys(Config.appId, Config.appKey);
      // If the key is still empty after initialization, no fetch is started.
      if (!Utils.isEmpty(Config.sessionKey)) {
        fetchAdAsync(this.adType);
      }
    }
    else {
      fetchAdAsync(this.adType);
    }
  }

  public final void showBitmap(float scale) {
    if (this.bitmap != null) {
      // Rotation comes before scaling, so the scale factor applies to the final orientation.
      if (this.landscape) {
        this.bitmap = Utils.rotate(this.bitmap, 90);
      }

      this.bitmap = Utils.scale(this.bitmap, scale);

      if (this.handler != null) {
        this.handler.post(new BitmapUpdateTask(this));
      }

      // The index advances after posting, so currentAd and the show ping refer to the next ad in
      // turn, for example -1 becomes 0 with ads[0].
      this.currentIndex = nextIndex(this.currentIndex);

      this.currentAd = this.ads[this.currentIndex];

      if (isShown()) {
        UrlPinger.ping(Utils.optString(this.currentAd, "show_cb_url", ""));
      }

      setOnClickListener(new AdClickListener(this));
    }
    else {
      Utils.log("Bitmap is null!!!");
      this.bitmap = null;
    }
  }

  public final void setReady(boolean ready) {
    this.ready = ready;
  }

  public final void setLandscape(boolean landscape) {
    this.landscape = landscape;
  }

  public final JSONObject[] getAds() {
    return this.ads;
  }

  public final void refresh() {
    if (this.fullAdLoaded) {
      // With full ads loaded, one download thread starts per index from 0 to ads.length - 1;
      // otherwise a single RefreshThread runs.
      for (int i = 0; i < this.ads.length; i++) {
        new StringBuilder("downloadFullAD view index = ").append(i).toString();
        new FullAdDownloadThread(this, i).start();
      }
    }
    else {
      new StringBuilder("refresh view index = ").append(this.currentIndex).append("getindex = ").append(nextIndex(this.currentIndex)).toString();

      new RefreshThread(this).start();
    }
  }

  public final void cancelTimer() {
    if (this.refreshTimer != null) {
      this.refreshTimer.cancel();
      this.refreshTimer = null;
    }
  }

  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    startLoading();
  }

  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    cancelTimer();
  }

  public void onDraw(Canvas canvas) {
    int f2 = getWidth();
    float f1 = getHeight();
    new StringBuilder("hhhhhhhhhh  ").append(f1).toString();
    // Banner types keep a fixed aspect ratio derived from the view width
    if (this.adType == 12) {
      // Integer arithmetic truncates before the float store: width 1000 gives 70000 / 470 = 148.
      f1 = f2 * 70 / 470;
    } else if (this.adType == 11) {
      f1 = f2 * 70 / 790;
    }

    int i = 0;

    // Height 200 with f1 148 gives an offset of 52, so the bottom stays at top + 200; with zero
    // height the view grows down from its top.
    if (getHeight() > 0)
      i = (int)(getHeight() - f1);
    int k = i;
    new StringBuilder("llllllllllllllllll ").append(k).append("  old h = ").append((float) getHeight()).toString();
    // Align the view to the bottom of its original area with the computed height
    layout(getLeft(), getTop() + i, getLeft() + f2, (int)(k + (getTop() + f1)));

    new StringBuilder("reffffresh type = ").append(this.adType).append("  left = ").append(getLeft()).append(" Top = ").append(getTop()).append(" w ").append(f2).append(" h = ").append(f1)
      .append(" right =  ").append(getRight()).append("  bottom  = ").append(getBottom()).toString();

    super.onDraw(canvas);
  }
}
