package com.applovin.impl.sdk;

/** Stand-in for m of the AppLovin SDK (not served): only the members this app calls. */
public class m {
    public static void PmWuSOdO(m m, Long time) { }
    public static void nvJULBLc(com.applovin.impl.sdk.m p0, java.lang.Long p1, java.lang.Object p2) {
    }
}
