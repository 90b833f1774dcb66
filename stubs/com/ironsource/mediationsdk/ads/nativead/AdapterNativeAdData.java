package com.ironsource.mediationsdk.ads.nativead;

/** Stand-in for AdapterNativeAdData of the ironSource SDK (not served): only the members this app calls. */
public class AdapterNativeAdData {
}
