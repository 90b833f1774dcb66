package com.applovin.mediation.nativeAds.adPlacer;

/** Stand-in for MaxAdPlacer of the AppLovin SDK (not served): only the members this app calls. */
public class MaxAdPlacer {
    public static void whhQzVhJ(com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer p0, int p1, java.util.Collection p2) {
    }
    public static void PmWuSOdO(MaxAdPlacer placer) { }
}
