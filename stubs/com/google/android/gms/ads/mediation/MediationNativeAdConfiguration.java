package com.google.android.gms.ads.mediation;

/** Stand-in for MediationNativeAdConfiguration of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class MediationNativeAdConfiguration {
    /**
     * Always null here, while the real configuration returns the ad's context.
     */
    public static android.content.Context getContext() {
        return null;
    }
}
