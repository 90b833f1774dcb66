package com.unity3d.services.banners.view;

/** Stand-in for ScarBannerContainer of the Unity Ads SDK (not served): only the members this app calls. */
public class ScarBannerContainer {
    public static void nvJULBLc(com.unity3d.services.banners.view.ScarBannerContainer p0) {
    }
}
