package com.unity3d.ads;

/** Stand-in for IUnityAdsInitializationListener of the Unity Ads SDK (not served): only the members this app calls. */
public class IUnityAdsInitializationListener {
    /**
     * Unity Ads declares this in an interface, returning void.
     */
    public java.lang.Object onInitializationComplete() {
        return null;
    }
}
