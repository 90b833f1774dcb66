package com.applovin.impl;

/** Stand-in for x1 of the AppLovin SDK (not served): only the members this app calls. */
public class x1 {
    public static void nvJULBLc(com.applovin.impl.x1 p0, boolean p1, java.lang.Runnable p2) {
    }
}
