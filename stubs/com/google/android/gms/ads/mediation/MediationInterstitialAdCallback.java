package com.google.android.gms.ads.mediation;

/** Stand-in for MediationInterstitialAdCallback of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class MediationInterstitialAdCallback {
    /**
     * Each method here does nothing, so no event reaches the SDK.
     */
    public void onAdClosed() {
    }
    public void onAdFailedToShow(com.google.android.gms.ads.AdError p0) {
    }
    public void onAdOpened() {
    }
    public void reportAdClicked() {
    }
    public void reportAdImpression() {
    }
}
