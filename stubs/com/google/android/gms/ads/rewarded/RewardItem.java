package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads reward: an amount of some type. */
public interface RewardItem {
    int getAmount();

    String getType();
}
