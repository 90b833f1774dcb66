package com.google.ads.mediation.admob;

/** Stand-in for AdMobAdapter of the Google Mobile Ads mediation adapters (not served): only the members this app calls. */
public class AdMobAdapter {
}
