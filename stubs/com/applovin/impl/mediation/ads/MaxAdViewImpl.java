package com.applovin.impl.mediation.ads;

/** Stand-in for MaxAdViewImpl of the AppLovin SDK (not served): only the members this app calls. */
public class MaxAdViewImpl {
    public static void whhQzVhJ(MaxAdViewImpl adView) { }
    public static void dxCNPHof(MaxAdViewImpl adView, com.applovin.impl.mediation.ads.a.a_2 listener, com.applovin.impl.mediation.d.b ad) { }
}
