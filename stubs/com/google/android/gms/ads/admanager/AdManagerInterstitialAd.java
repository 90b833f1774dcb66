package com.google.android.gms.ads.admanager;

/** Stand-in for AdManagerInterstitialAd of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class AdManagerInterstitialAd {
}
