package com.applovin.impl.sdk.nativeAd;

/** Stand-in for AppLovinNativeAdImpl of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinNativeAdImpl {
    public static java.lang.Object dxCNPHof(androidx.arch.core.util.Function p0, com.applovin.impl.tl p1) {
        return null;
    }
    public static java.lang.Object nvJULBLc(com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl p0, org.json.JSONArray p1) {
        return null;
    }
    public static void PmWuSOdO(AppLovinNativeAdImpl ad) { }
    public static void gngQmHsr(com.applovin.impl.tl tl) { }
    public static java.lang.Object whhQzVhJ(com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl p0, com.applovin.impl.tl p1) {
        return null;
    }
}
