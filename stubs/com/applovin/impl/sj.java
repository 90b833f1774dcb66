package com.applovin.impl;

/** Stand-in for sj of the AppLovin SDK (not served): only the members this app calls. */
public class sj {
    public static com.applovin.impl.sj a(java.lang.String p0, java.lang.Long p1) {
        return null;
    }
}
