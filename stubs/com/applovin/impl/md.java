package com.applovin.impl;

/** Stand-in for md of the AppLovin SDK (not served): only the members this app calls. */
public class md {
    public static int nvJULBLc(com.applovin.impl.jd p0) {
        return 0;
    }
    public static interface g {
        default int a_5(java.lang.Object value) {
            return 0;
        }
    }
}
