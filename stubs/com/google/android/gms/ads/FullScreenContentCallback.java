package com.google.android.gms.ads;

/** Stand-in for FullScreenContentCallback of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class FullScreenContentCallback {
    public void onAdClicked() {
    }
    public void onAdDismissedFullScreenContent() {
    }
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
    }
    public void onAdImpression() {
    }
    public void onAdShowedFullScreenContent() {
    }
}
