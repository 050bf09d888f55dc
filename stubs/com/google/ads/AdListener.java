/*
 * Stand-in for the ad network's ad listener (see AdView).
 */
package com.google.ads;

public interface AdListener {
	/** An ad was received. */
	void onReceiveAd(Ad ad);

	/** No ad could be had. */
	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	/** The ad opened a full-screen view over the application. */
	void onPresentScreen(Ad ad);

	/** The ad's full-screen view was closed. */
	void onDismissScreen(Ad ad);

	/** The user left the application through the ad. */
	void onLeaveApplication(Ad ad);
}
