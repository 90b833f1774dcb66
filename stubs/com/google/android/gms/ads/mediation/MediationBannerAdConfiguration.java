package com.google.android.gms.ads.mediation;

/** Stand-in for MediationBannerAdConfiguration of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class MediationBannerAdConfiguration {
}
