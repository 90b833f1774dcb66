package com.applovin.impl.sdk.network;

/** Stand-in for b of the AppLovin SDK (not served): only the members this app calls. */
public class b {
    public static void nvJULBLc(b b) { }
    public static void whhQzVhJ(b b) { }
}
