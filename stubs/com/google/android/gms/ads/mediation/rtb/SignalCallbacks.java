package com.google.android.gms.ads.mediation.rtb;

/** Stand-in for SignalCallbacks of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class SignalCallbacks {
}
