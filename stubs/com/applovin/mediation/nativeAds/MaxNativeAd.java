package com.applovin.mediation.nativeAds;

/** Stand-in for MaxNativeAd of the AppLovin SDK (not served): only the members this app calls. */
public class MaxNativeAd {
}
