package com.applovin.impl;

/** Stand-in for r of the AppLovin SDK (not served): only the members this app calls. */
public class r {
    public static interface b {
        default void a(android.app.Activity activity) {
        }
    }
}
