/*
 * HashMap filled at construction with handlers keyed by path-like command strings such as "/open"
 * and "/close", each key mapped to a new handler instance.
 */
package ads;

import com.google.ads.ac_2;
import com.google.ads.ak_2;

import java.util.HashMap;

final class OpenHandlerMap extends HashMap {
  OpenHandlerMap() {
    // A repeated key would replace the handler stored earlier under it.
    put("/open", new ac_2());
    put("/canOpenURLs", new com.google.ads.r_2());
    put("/close", new com.google.ads.p_2());
    put("/evalInOpener", new com.google.ads.o_2());
    put("/log", new com.google.ads.ab_2());
    put("/click", new com.google.ads.q_2());
    put("/httpTrack", new com.google.ads.n_2());
    put("/touch", new com.google.ads.z_2());
    put("/video", new com.google.ads.aa_2());
    put("/plusOne", new ak_2());
  }
}
