package com.unity3d.services.banners;

/** Stand-in for BannerView of the Unity Ads SDK (not served): only the members this app calls. */
public class BannerView {
    public static void nvJULBLc(com.unity3d.services.banners.BannerView p0) {
    }
}
