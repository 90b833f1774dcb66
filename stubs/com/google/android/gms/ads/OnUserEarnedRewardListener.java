package com.google.android.gms.ads;

/** Stand-in for OnUserEarnedRewardListener of the Google Mobile Ads SDK (not served): only the members this app calls. */
public interface OnUserEarnedRewardListener {
    default void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem item) {
    }
}
