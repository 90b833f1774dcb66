package com.vungle.ads;

/** Stand-in for NativeAd~adPlayCallback~1 of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class NativeAd$adPlayCallback$1 {
    public static void OcRIrQdF(com.vungle.ads.NativeAd p0) {
    }
    public static java.lang.Object dxCNPHof(com.vungle.ads.NativeAd p0) {
        return null;
    }
    public static void gngQmHsr(com.vungle.ads.NativeAd p0) {
    }
    public static java.lang.Object nvJULBLc(com.vungle.ads.NativeAd p0) {
        return null;
    }
}
