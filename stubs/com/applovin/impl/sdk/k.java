package com.applovin.impl.sdk;

/** Stand-in for k of the AppLovin SDK (not served): only the members this app calls. */
public class k {
    public static void nvJULBLc(k k) { }
    public static void PmWuSOdO(com.applovin.impl.sdk.k p0, com.applovin.sdk.AppLovinBidTokenCollectionListener p1) {
    }
}
