package com.unity3d.ironsourceads.interstitial;

/** Stand-in for InterstitialAdLoader of the Unity Ads SDK (not served): only the members this app calls. */
public class InterstitialAdLoader {
    public static void nvJULBLc(com.ironsource.tk p0) {
    }
}
