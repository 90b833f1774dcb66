package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** Stand-in for the Ad Manager interstitial; like every stand-in ad, none is ever loaded. */
public abstract class AdManagerInterstitialAd extends InterstitialAd {
}
