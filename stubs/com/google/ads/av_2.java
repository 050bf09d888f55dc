/*
 * Stand-in for the ad network's error code (see AdView).
 */
package com.google.ads;

public final class av_2 {
}
