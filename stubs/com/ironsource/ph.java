package com.ironsource;

/** Stand-in for ph of the ironSource SDK (not served): only the members this app calls. */
public class ph {
    public static void PmWuSOdO(com.ironsource.ph p0) {
    }
    public static java.lang.Object nvJULBLc(com.ironsource.ph p0) {
        return null;
    }
}
