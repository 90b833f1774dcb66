package com.ironsource;

/** Stand-in for tt of the ironSource SDK (not served): only the members this app calls. */
public class tt {
    public static void whhQzVhJ(com.ironsource.tt p0, com.ironsource.xn p1) {
    }
    public static void PmWuSOdO(com.ironsource.tt p0) {
    }
}
