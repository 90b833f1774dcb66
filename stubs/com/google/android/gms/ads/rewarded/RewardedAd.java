package com.google.android.gms.ads.rewarded;

/** Stand-in for RewardedAd of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class RewardedAd {
    public java.lang.Object setFullScreenContentCallback(java.lang.Object p0) {
        return null;
    }
    public void show(android.app.Activity p0, java.lang.Object p1) {
    }
}
