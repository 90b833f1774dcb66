package com.vungle.ads;

/** Stand-in for BaseFullscreenAd of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class BaseFullscreenAd {
}
