package com.applovin.impl;

/** Stand-in for s9 of the AppLovin SDK (not served): only the members this app calls. */
public class s9 {
    public static void GETtzhMU(com.applovin.impl.s9 p0, android.app.Activity p1, com.applovin.impl.sdk.j p2, android.view.View p3) {
    }
}
