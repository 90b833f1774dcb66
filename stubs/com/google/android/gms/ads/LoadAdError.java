package com.google.android.gms.ads;

/** Stand-in for LoadAdError of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class LoadAdError {
    public java.lang.Object getCode() {
        return null;
    }
    public java.lang.Object getMessage() {
        return null;
    }
}
