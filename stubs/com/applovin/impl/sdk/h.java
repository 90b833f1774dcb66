package com.applovin.impl.sdk;

/** Stand-in for h of the AppLovin SDK (not served): only the members this app calls. */
public class h {
    public static void nvJULBLc(com.applovin.impl.sdk.h.a p0, int p1) {
    }
    public static class a {
    }
}
