package com.unity3d.services.core.properties;

/** Stand-in for SdkProperties of the Unity Ads SDK (not served): only the members this app calls. */
public class SdkProperties {
    public static java.lang.Object nvJULBLc(com.unity3d.ads.IUnityAdsInitializationListener p0, com.unity3d.ads.UnityAds.UnityAdsInitializationError p1, java.lang.String p2) {
        return null;
    }
}
