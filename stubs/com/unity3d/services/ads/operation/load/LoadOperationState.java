package com.unity3d.services.ads.operation.load;

/** Stand-in for LoadOperationState of the Unity Ads SDK (not served): only the members this app calls. */
public class LoadOperationState {
    public static void PmWuSOdO(LoadOperationState p0, com.unity3d.ads.UnityAds.UnityAdsLoadError p1, String p2) {
    }
    public static void nvJULBLc(com.unity3d.services.ads.operation.load.LoadOperationState p0) {
    }
}
