package com.unity3d.ironsourceads.banner;

/** Stand-in for BannerAdLoader of the Unity Ads SDK (not served): only the members this app calls. */
public class BannerAdLoader {
    public static void nvJULBLc(com.ironsource.tk p0) {
    }
}
