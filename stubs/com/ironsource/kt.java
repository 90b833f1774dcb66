package com.ironsource;

/** Stand-in for kt of the ironSource SDK (not served): only the members this app calls. */
public class kt {
    public static void PmWuSOdO(com.ironsource.kt p0) {
    }
    public static void whhQzVhJ(com.ironsource.kt p0) {
    }
    public static void nvJULBLc(com.ironsource.kt p0, com.ironsource.xn[] p1) {
    }
}
