/*
 * Stand-in for the ad network's banner view, which no package registry serves: an empty view
 * that takes ad requests and never receives an ad, so its listener is never called.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(final Activity activity, final AdSize size, final String siteId) {
		super(activity);
	}

	/** Asks for an ad; none ever arrives. */
	public void loadAd(final AdRequest request) {
	}

	/** Sets the listener of the ad events, which are never sent. */
	public void setAdListener(final AdListener listener) {
	}

	/** With no ad it takes no room. */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The SDK's view measures to its banner size, but this one is always 0 x 0.
		setMeasuredDimension(0, 0);
	}

	/** Stops asking for ads. */
	public void stopLoading() {
	}
}
