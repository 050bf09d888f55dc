/*
 * HashMap filled at construction with three handlers keyed by path-like command names.
 */
package ads;

import java.util.HashMap;

final class LoadHandlerMap extends HashMap {
  LoadHandlerMap() {
    put("/invalidRequest", new com.google.ads.m_2());
    put("/loadAdURL", new com.google.ads.l_2());
    put("/loadSdkConstants", new com.google.ads.k_2());
  }
}
