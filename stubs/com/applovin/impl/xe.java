package com.applovin.impl;

/** Stand-in for xe of the AppLovin SDK (not served): only the members this app calls. */
public class xe {
    public static java.lang.Object PmWuSOdO(java.lang.Long p0, java.lang.Long p1) {
        return null;
    }
}
