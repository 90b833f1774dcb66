package com.applovin.mediation.nativeAds;

/** Stand-in for MaxNativeAdView of the AppLovin SDK (not served): only the members this app calls. */
public class MaxNativeAdView {
    public static void nvJULBLc(com.applovin.mediation.nativeAds.MaxNativeAd p0, android.view.View p1) {
    }
    public static void PmWuSOdO(MaxNativeAdView view) { }
}
