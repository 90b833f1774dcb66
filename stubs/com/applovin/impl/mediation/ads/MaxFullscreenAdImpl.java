package com.applovin.impl.mediation.ads;

/** Stand-in for MaxFullscreenAdImpl of the AppLovin SDK (not served): only the members this app calls. */
public class MaxFullscreenAdImpl {
    public static void PmWuSOdO(MaxFullscreenAdImpl ad, String adUnitId) { }
}
