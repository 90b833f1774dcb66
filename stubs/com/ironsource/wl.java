package com.ironsource;

/** Stand-in for wl of the ironSource SDK (not served): only the members this app calls. */
public class wl {
    public static void PmWuSOdO(com.ironsource.wl p0, com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData p1, com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder p2) {
    }
}
