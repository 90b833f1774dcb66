package com.applovin.impl;

/** Stand-in for jb of the AppLovin SDK (not served): only the members this app calls. */
public class jb {
    public static void PmWuSOdO(com.applovin.impl.jb p0, com.applovin.impl.sdk.ad.b p1, java.lang.Runnable p2) {
    }
}
