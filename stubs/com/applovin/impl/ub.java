package com.applovin.impl;

/** Stand-in for ub of the AppLovin SDK (not served): only the members this app calls. */
public class ub {
    public static interface a {
        Object a_6();
    }
}
