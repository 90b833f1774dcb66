package com.applovin.impl;

/** Stand-in for xm of the AppLovin SDK (not served): only the members this app calls. */
public class xm {
    public static void PmWuSOdO(com.applovin.impl.xm p0) {
    }
    public static void whhQzVhJ(com.applovin.impl.xm p0, com.applovin.mediation.MaxError p1) {
    }
}
