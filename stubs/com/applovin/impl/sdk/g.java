package com.applovin.impl.sdk;

/** Stand-in for g of the AppLovin SDK (not served): only the members this app calls. */
public class g {
    public static class b {
    }
}
