/*
 * Stand-in for the ad network's ad listener (see AdView).
 */
package com.google.ads;

public interface ap_2 {
	/** An ad was received. */
	void a(at_2 ad);

	/** No ad could be had. */
	void a(at_2 ad, AdRequest.ErrorCode error);

	void b(at_2 ad);

	void c(at_2 ad);

	/** The user left the application through the ad. */
	void d(at_2 ad);
}
