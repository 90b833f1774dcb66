package com.ironsource.mediationsdk.adunit.adapter.internal.nativead;

/** Stand-in for AdapterNativeAdViewBinder of the ironSource SDK (not served): only the members this app calls. */
public class AdapterNativeAdViewBinder {
}
