/*
 * All nine static methods have empty bodies, so no listener passed to them is ever called.
 */
package com.applovin.impl;

/** Stand-in for fc of the AppLovin SDK (not served): only the members this app calls. */
public class fc {
    public static void DeJoCIgx(com.applovin.sdk.AppLovinAdRewardListener p0, com.applovin.sdk.AppLovinAd p1, int p2) {
    }
    public static void NvwnjCUf(boolean p0, com.applovin.mediation.MaxAdListener p1, com.applovin.mediation.MaxAd p2) {
    }
    public static void PmWuSOdO(boolean p0, com.applovin.mediation.nativeAds.MaxNativeAdListener p1, com.applovin.mediation.MaxAd p2) {
    }
    public static void nuydVbQl(com.applovin.adview.AppLovinAdViewEventListener p0, com.applovin.sdk.AppLovinAd p1, com.applovin.adview.AppLovinAdView p2, com.applovin.adview.AppLovinAdViewDisplayErrorCode p3) {
    }
    public static void qpguTvSG(com.applovin.sdk.AppLovinPostbackListener p0, java.lang.String p1, int p2) {
    }
    public static void sYIOsdym(boolean p0, com.applovin.mediation.MaxAdRequestListener p1, java.lang.String p2) {
    }
    public static void JfuuieUM(com.applovin.sdk.AppLovinAdRewardListener listener, com.applovin.sdk.AppLovinAd ad, java.util.Map<String, String> response) { }
    public static void kwUhPUUy(com.applovin.adview.AppLovinAdViewEventListener p0, com.applovin.sdk.AppLovinAd p1, com.applovin.adview.AppLovinAdView p2) {
    }
    public static void LkDgZPHB(com.applovin.sdk.AppLovinAdRewardListener listener, com.applovin.sdk.AppLovinAd ad, java.util.Map<?, ?> response) { }
}
