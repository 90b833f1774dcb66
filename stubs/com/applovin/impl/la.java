package com.applovin.impl;

/** Stand-in for la of the AppLovin SDK (not served): only the members this app calls. */
public class la {
    public static void PmWuSOdO(com.applovin.impl.la p0, com.applovin.impl.ka p1, java.lang.Object p2, java.util.List p3) {
    }
}
