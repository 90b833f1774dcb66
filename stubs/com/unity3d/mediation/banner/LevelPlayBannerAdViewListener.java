package com.unity3d.mediation.banner;

/** Stand-in for LevelPlayBannerAdViewListener of the Unity Ads SDK (not served): only the members this app calls. */
public class LevelPlayBannerAdViewListener {
}
