package com.google.android.gms.ads;

/** Stand-in for AdSize of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class AdSize {
}
