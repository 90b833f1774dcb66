package com.google.android.gms.ads.nativead;

/** Stand-in for the Google Mobile Ads native options; the defaults are all the app asks for. */
public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
