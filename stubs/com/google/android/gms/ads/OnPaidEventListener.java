package com.google.android.gms.ads;

/** Stand-in for OnPaidEventListener of the Google Mobile Ads SDK (not served): only the members this app calls. */
public interface OnPaidEventListener {
    default void onPaidEvent(com.google.android.gms.ads.AdValue adValue) {
    }
}
