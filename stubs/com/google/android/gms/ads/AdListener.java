package com.google.android.gms.ads;

/** Stand-in for AdListener of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class AdListener {
}
