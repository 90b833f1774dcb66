package com.unity3d.ironsourceads.rewarded;

/** Stand-in for RewardedAdLoader of the Unity Ads SDK (not served): only the members this app calls. */
public class RewardedAdLoader {
    public static java.lang.Object nvJULBLc(com.ironsource.tk p0) {
        return null;
    }
}
