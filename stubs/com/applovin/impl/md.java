package com.applovin.impl;

/** Stand-in for md of the AppLovin SDK (not served): only the members this app calls. */
public class md {
    public static class g {
        public int a_5(java.lang.Object value) {
            return 0;
        }
    }
}
