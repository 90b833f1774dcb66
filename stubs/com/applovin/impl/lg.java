package com.applovin.impl;

/** Stand-in for lg of the AppLovin SDK (not served): only the members this app calls. */
public class lg {
    public static void nvJULBLc(com.applovin.impl.lg p0, android.view.View p1, java.util.List p2) {
    }
    public static void OcRIrQdF(lg lg, String value, Runnable runnable) { }
}
