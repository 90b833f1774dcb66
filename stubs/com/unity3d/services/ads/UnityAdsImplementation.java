package com.unity3d.services.ads;

/** Stand-in for UnityAdsImplementation of the Unity Ads SDK (not served): only the members this app calls. */
public class UnityAdsImplementation {
    public static void nvJULBLc(com.unity3d.ads.IUnityAdsTokenListener p0) {
    }
}
