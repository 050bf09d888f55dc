/*
 * Stand-in for the ad network's ad request (see AdView).
 */
package com.google.ads;

public final class az_2 {
}
