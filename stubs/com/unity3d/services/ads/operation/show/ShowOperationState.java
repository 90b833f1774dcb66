package com.unity3d.services.ads.operation.show;

/** Stand-in for ShowOperationState of the Unity Ads SDK (not served): only the members this app calls. */
public class ShowOperationState {
    public static void PmWuSOdO(com.unity3d.services.ads.operation.show.ShowOperationState p0, java.lang.String p1) {
    }
    public static java.lang.Object nvJULBLc(com.unity3d.services.ads.operation.show.ShowOperationState p0, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState p1) {
        return null;
    }
    public static void dxCNPHof(com.unity3d.services.ads.operation.show.ShowOperationState p0, com.unity3d.ads.UnityAds.UnityAdsShowError p1, java.lang.String p2) {
    }
    public static void whhQzVhJ(com.unity3d.services.ads.operation.show.ShowOperationState p0) {
    }
}
