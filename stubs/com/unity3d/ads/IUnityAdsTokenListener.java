package com.unity3d.ads;

/** Stand-in for IUnityAdsTokenListener of the Unity Ads SDK (not served): only the members this app calls. */
public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}
