package com.google.android.gms.ads.mediation;

/** Stand-in for MediationRewardedAd of the Google Mobile Ads SDK (not served): only the members this app calls. */
public interface MediationRewardedAd {
    /**
     * Here showAd defaults to doing nothing, while the real interface leaves it abstract.
     */
    default void showAd(android.content.Context context) {
    }
}
