package com.applovin.impl;

/** Stand-in for oc of the AppLovin SDK (not served): only the members this app calls. */
public class oc {
    public static void d(java.lang.String p0, java.lang.String p1) {
    }
}
