package com.unity3d.mediation.interstitial;

/** Stand-in for LevelPlayInterstitialAdListener of the Unity Ads SDK (not served): only the members this app calls. */
public interface LevelPlayInterstitialAdListener {
}
