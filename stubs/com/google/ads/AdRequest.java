/*
 * Stand-in for the ad network's ad request and its error code (see AdView).
 */
package com.google.ads;

/**
 * Its ErrorCode has no constants, unlike the SDK's error codes.
 */
public final class AdRequest {
	/** Why no ad could be had. */
	public enum ErrorCode {
	}
}
