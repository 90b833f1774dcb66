package com.applovin.impl;

/** Stand-in for nf of the AppLovin SDK (not served): only the members this app calls. */
public class nf {
    public static boolean PmWuSOdO(int p0, int p1, int p2, int p3, int p4) {
        return false;
    }
}
