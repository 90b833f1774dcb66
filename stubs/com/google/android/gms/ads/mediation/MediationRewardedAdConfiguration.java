package com.google.android.gms.ads.mediation;

/** Stand-in for MediationRewardedAdConfiguration of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class MediationRewardedAdConfiguration {
}
