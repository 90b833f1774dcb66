package com.google.android.gms.ads.rewarded;

/** Stand-in for RewardItem of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class RewardItem {
}
