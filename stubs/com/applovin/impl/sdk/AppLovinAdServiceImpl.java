package com.applovin.impl.sdk;

/** Stand-in for AppLovinAdServiceImpl of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinAdServiceImpl {
    public static void OcRIrQdF(AppLovinAdServiceImpl service, com.applovin.impl.o9 o9) { }
    public static void PmWuSOdO(AppLovinAdServiceImpl service, AppLovinError error, com.applovin.sdk.AppLovinAdLoadListener listener) { }
    public static void sYIOsdym(com.applovin.impl.sdk.AppLovinAdServiceImpl p0, com.applovin.sdk.AppLovinAd p1, com.applovin.sdk.AppLovinAdLoadListener p2) {
    }
    public static void whhQzVhJ(com.applovin.sdk.AppLovinAdLoadListener p0, com.applovin.impl.sdk.ad.b p1) {
    }
}
