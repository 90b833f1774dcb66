package com.google.android.gms.ads.appopen;

/** Stand-in for AppOpenAd of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class AppOpenAd {
    public java.lang.Object getAdUnitId() {
        return null;
    }
    public java.lang.Object getResponseInfo() {
        return null;
    }
}
