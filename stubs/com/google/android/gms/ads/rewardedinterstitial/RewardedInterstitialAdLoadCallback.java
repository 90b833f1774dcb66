package com.google.android.gms.ads.rewardedinterstitial;

/** Stand-in for RewardedInterstitialAdLoadCallback of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class RewardedInterstitialAdLoadCallback {
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
    }
    public void onAdLoaded(com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd rewardedInterstitialAd) {
    }
}
