package com.ironsource.mediationsdk.ads.nativead.interfaces;

/** Stand-in for NativeAdSmashListener of the ironSource SDK (not served): only the members this app calls. */
public class NativeAdSmashListener {
}
