package com.applovin.impl;

/** Stand-in for v of the AppLovin SDK (not served): only the members this app calls. */
public class v {
    public static void nvJULBLc(com.applovin.impl.v p0, com.applovin.impl.v.b p1, java.lang.String p2, java.lang.String p3) {
    }
    public static class b {
    }
}
