package com.google.android.gms.ads.interstitial;

/** Stand-in for InterstitialAd of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class InterstitialAd {
    public java.lang.Object getAdUnitId() {
        return null;
    }
    public java.lang.Object getResponseInfo() {
        return null;
    }
    public java.lang.Object setFullScreenContentCallback(java.lang.Object p0) {
        return null;
    }
    public void show(android.app.Activity p0) {
    }
}
