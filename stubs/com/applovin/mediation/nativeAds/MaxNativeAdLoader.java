package com.applovin.mediation.nativeAds;

/** Stand-in for MaxNativeAdLoader of the AppLovin SDK (not served): only the members this app calls. */
public class MaxNativeAdLoader {
    public MaxNativeAdLoader(java.lang.String p0, android.app.Activity p1) {
    }
    public MaxNativeAdLoader() {
    }
    public void loadAd() {
    }
}
