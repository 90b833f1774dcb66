package com.google.android.gms.ads;

/** Stand-in for AdValue of the Google Mobile Ads SDK (not served): only the members this app calls. */
public class AdValue {
}
