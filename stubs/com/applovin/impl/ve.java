package com.applovin.impl;

/** Stand-in for ve of the AppLovin SDK (not served): only the members this app calls. */
public class ve {
    public static interface a {
        default java.lang.Object a_5(java.lang.Object value) {
            return null;
        }
    }
}
