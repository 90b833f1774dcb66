package com.google.android.gms.ads;

/** Stand-in for MobileAds of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class MobileAds {
    public static void setAppMuted(boolean p0) {
    }
    public static java.lang.Object setRequestConfiguration(java.lang.Object p0) {
        return null;
    }
}
