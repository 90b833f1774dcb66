package com.google.android.gms.ads.nativead;

/** Stand-in for AdChoicesView of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class AdChoicesView {
}
