package com.applovin.impl;

/** Stand-in for h4 of the AppLovin SDK (not served): only the members this app calls. */
public class h4 {
    public static void PmWuSOdO(com.applovin.impl.h4 p0, android.app.Activity p1) {
    }
    public static class b {
    }
    public static void OcRIrQdF(com.applovin.impl.h4 p0, android.app.Activity p1, com.applovin.impl.h4.b p2) {
    }
}
