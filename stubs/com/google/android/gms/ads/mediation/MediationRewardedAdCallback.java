package com.google.android.gms.ads.mediation;

/** Stand-in for MediationRewardedAdCallback of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class MediationRewardedAdCallback {
    /**
     * Each method here does nothing, so neither events nor rewards reach the SDK.
     */
    public void onAdClosed() {
    }
    public void onAdFailedToShow(com.google.android.gms.ads.AdError p0) {
    }
    public void onAdOpened() {
    }
    public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem p0) {
    }
    public void reportAdClicked() {
    }
    public void reportAdImpression() {
    }
}
