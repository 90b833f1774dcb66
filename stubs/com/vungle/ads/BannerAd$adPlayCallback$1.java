package com.vungle.ads;

/** Stand-in for BannerAd~adPlayCallback~1 of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class BannerAd$adPlayCallback$1 {
    public static java.lang.Object OcRIrQdF(com.vungle.ads.BannerAd p0) {
        return null;
    }
    public static void PmWuSOdO(com.vungle.ads.BannerAd p0, com.vungle.ads.VungleError p1) {
    }
    public static void gngQmHsr(com.vungle.ads.BannerAd p0) {
    }
    public static void nvJULBLc(com.vungle.ads.BannerAd p0) {
    }
    public static void dxCNPHof(com.vungle.ads.BannerAd p0) {
    }
}
