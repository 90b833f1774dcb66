package com.applovin.impl;

/** Stand-in for o2 of the AppLovin SDK (not served): only the members this app calls. */
public class o2 {
    public static interface a {
        default com.applovin.impl.o2 a(android.os.Bundle bundle) {
            return null;
        }
    }
}
