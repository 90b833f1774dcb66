package com.vungle.ads;

/** Stand-in for BaseFullscreenAd~play~2 of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class BaseFullscreenAd$play$2 {
    public static void OcRIrQdF(com.vungle.ads.BaseFullscreenAd p0, com.vungle.ads.VungleError p1) {
    }
    public static void dxCNPHof(com.vungle.ads.BaseFullscreenAd p0) {
    }
    public static void gngQmHsr(com.vungle.ads.BaseFullscreenAd p0) {
    }
    public static void nvJULBLc(com.vungle.ads.BaseFullscreenAd p0) {
    }
    public static java.lang.Object sYIOsdym(com.vungle.ads.BaseFullscreenAd p0) {
        return null;
    }
    public static void PmWuSOdO(com.vungle.ads.BaseFullscreenAd p0) {
    }
}
