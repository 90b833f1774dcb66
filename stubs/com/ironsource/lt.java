package com.ironsource;

/** Stand-in for lt of the ironSource SDK (not served): only the members this app calls. */
public class lt {
    public static void nvJULBLc(com.ironsource.lt p0, com.ironsource.xn[] p1) {
    }
}
