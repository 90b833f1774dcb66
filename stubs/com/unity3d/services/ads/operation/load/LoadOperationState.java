package com.unity3d.services.ads.operation.load;

/** Stand-in for LoadOperationState of the Unity Ads SDK (not served): only the members this app calls. */
public class LoadOperationState {
    public static void nvJULBLc(com.unity3d.services.ads.operation.load.LoadOperationState p0) {
    }
}
