package com.ironsource.mediationsdk.ads.nativead;

/** Stand-in for LevelPlayNativeAd of the ironSource SDK (not served): only the members this app calls. */
public class LevelPlayNativeAd {
    public static void dxCNPHof(com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd p0, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo p1) {
    }
    public static void whhQzVhJ(com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd p0) {
    }
    public static void PmWuSOdO(com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd p0, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo p1) {
    }
}
