package com.vungle.ads;

/** Stand-in for BaseAd of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class BaseAd {
    public static void PmWuSOdO(com.vungle.ads.BaseAd p0) {
    }
    public static void nvJULBLc(com.vungle.ads.BaseAd p0, com.vungle.ads.VungleError p1) {
    }
}
