package com.applovin.impl;

/** Stand-in for yg of the AppLovin SDK (not served): only the members this app calls. */
public class yg {
    public static interface a {
        default void a(com.applovin.impl.yg source) {
        }
    }
}
