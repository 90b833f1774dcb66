package com.google.android.gms.ads.nativead;

/** Stand-in for NativeAdOptions of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class NativeAdOptions {
    public static class Builder {
        public java.lang.Object build() {
            return null;
        }
    }
}
