package com.applovin.mediation.nativeAds;

/** Stand-in for MaxNativeAdListener of the AppLovin SDK (not served): only the members this app calls. */
public class MaxNativeAdListener {
    public void onNativeAdLoadFailed(java.lang.String str, com.applovin.mediation.MaxError maxError) {
    }
    public void onNativeAdLoaded(com.applovin.mediation.nativeAds.MaxNativeAdView maxNativeAdView, com.applovin.mediation.MaxAd maxAd) {
    }
}
