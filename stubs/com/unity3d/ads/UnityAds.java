package com.unity3d.ads;

/** Stand-in for UnityAds of the Unity Ads SDK (not served): only the members this app calls. */
public class UnityAds {
    public static class UnityAdsLoadError {
    }
    /**
     * Unity Ads has more values, such as NOT_READY and TIMEOUT.
     */
    public enum UnityAdsShowError {
        NOT_INITIALIZED,
        INTERNAL_ERROR
    }
    public static class UnityAdsInitializationError {
    }
    public static class UnityAdsShowCompletionState {
    }
}
