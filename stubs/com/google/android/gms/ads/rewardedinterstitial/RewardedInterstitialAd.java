package com.google.android.gms.ads.rewardedinterstitial;

/** Stand-in for RewardedInterstitialAd of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class RewardedInterstitialAd {
}
