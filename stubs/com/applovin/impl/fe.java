/*
 * Both methods always return null.
 */
package com.applovin.impl;

/** Stand-in for fe of the AppLovin SDK (not served): only the members this app calls. */
public class fe {
    public static java.lang.Object dxCNPHof(com.applovin.impl.tl p0) {
        return null;
    }
    public static java.lang.Object whhQzVhJ(com.applovin.impl.tl p0) {
        return null;
    }
}
