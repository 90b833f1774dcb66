package com.ironsource;

/** Stand-in for x of the ironSource SDK (not served): only the members this app calls. */
public class x {
    public static java.lang.Object dxCNPHof(com.ironsource.x p0) {
        return null;
    }
    public static void nvJULBLc(com.ironsource.x p0) {
    }
    public static void PmWuSOdO(com.ironsource.x p0) {
    }
}
