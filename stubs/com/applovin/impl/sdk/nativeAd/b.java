package com.applovin.impl.sdk.nativeAd;

/** Stand-in for b of the AppLovin SDK (not served): only the members this app calls. */
public class b {
    public static void PmWuSOdO(b b, AppLovinNativeAdImpl ad) { }
}
