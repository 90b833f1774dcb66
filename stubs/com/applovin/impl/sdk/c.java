package com.applovin.impl.sdk;

/** Stand-in for c of the AppLovin SDK (not served): only the members this app calls. */
public class c {
    public static class b { }
    public static void PmWuSOdO(c c, com.applovin.impl.sdk.ad.b ad, b b) { }
}
