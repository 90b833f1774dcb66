package com.google.android.gms.ads.mediation;

/** Stand-in for MediationBannerAd of the Google Mobile Ads SDK (not served): only the members this app calls. */
public interface MediationBannerAd {
    /**
     * The real interface leaves getView abstract, and here it defaults to null.
     */
    default android.view.View getView() {
        return null;
    }
}
