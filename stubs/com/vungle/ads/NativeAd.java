package com.vungle.ads;

/** Stand-in for NativeAd of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class NativeAd {
    public static void dxCNPHof(com.vungle.ads.NativeAd p0, android.view.View p1) {
    }
    public static void whhQzVhJ(com.vungle.ads.NativeAd p0, android.view.View p1) {
    }
}
