package com.google.android.gms.ads;

/** Stand-in for AdError of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class AdError {
    public AdError(int p0, java.lang.String p1, java.lang.String p2) {
    }
    public AdError() {
    }
}
