package com.applovin.impl;

/** Stand-in for x4 of the AppLovin SDK (not served): only the members this app calls. */
public class x4 {
    public static void whhQzVhJ(com.applovin.impl.x4 p0, android.view.View p1) {
    }
}
