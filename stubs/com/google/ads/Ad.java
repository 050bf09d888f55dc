/*
 * Stand-in for the ad network's ad handle (see AdView).
 */
package com.google.ads;

public interface Ad {
}
