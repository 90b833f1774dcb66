package com.vungle.ads.internal;

/** Stand-in for BannerAdImpl~adPlayCallback~1 of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class BannerAdImpl$adPlayCallback$1 {
    public static java.lang.Object dxCNPHof(com.vungle.ads.internal.BannerAdImpl p0) {
        return null;
    }
    public static void nvJULBLc(com.vungle.ads.internal.BannerAdImpl p0) {
    }
    public static void whhQzVhJ(com.vungle.ads.internal.BannerAdImpl p0) {
    }
    public static void OcRIrQdF(com.vungle.ads.internal.BannerAdImpl p0) {
    }
}
