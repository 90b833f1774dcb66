package com.unity3d.services.ads.operation.show;

/** Stand-in for ShowModuleDecoratorTimeout of the Unity Ads SDK (not served): only the members this app calls. */
public class ShowModuleDecoratorTimeout {
    public static void nvJULBLc(com.unity3d.services.ads.operation.show.ShowOperationState p0, com.unity3d.ads.UnityAds.UnityAdsShowError p1, java.lang.String p2) {
    }
}
