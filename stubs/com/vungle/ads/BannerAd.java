package com.vungle.ads;

/** Stand-in for BannerAd of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class BannerAd {
}
