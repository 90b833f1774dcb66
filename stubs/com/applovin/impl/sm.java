package com.applovin.impl;

/** Stand-in for sm of the AppLovin SDK (not served): only the members this app calls. */
public class sm {
    public static void PmWuSOdO(com.applovin.impl.sm p0) {
    }
}
