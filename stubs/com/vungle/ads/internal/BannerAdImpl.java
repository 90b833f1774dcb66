package com.vungle.ads.internal;

/** Stand-in for BannerAdImpl of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class BannerAdImpl {
}
