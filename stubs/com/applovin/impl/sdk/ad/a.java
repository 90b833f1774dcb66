package com.applovin.impl.sdk.ad;

/** Stand-in for a of the AppLovin SDK (not served): only the members this app calls. */
public class a {
    public static void fhBnFtOA(com.applovin.impl.sdk.ad.a p0, com.applovin.impl.tl p1) {
    }
}
