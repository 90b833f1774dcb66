package com.applovin.impl;

/** Stand-in for wa of the AppLovin SDK (not served): only the members this app calls. */
public class wa {
    public static boolean nvJULBLc(int p0, int p1, int p2, int p3, int p4) {
        return false;
    }
    public static interface a {
        default boolean a(int i, int i2, int i3, int i4, int i5) {
            return false;
        }
    }
}
