package com.ironsource;

/** Stand-in for ft~b of the ironSource SDK (not served): only the members this app calls. */
public class ft$b {
    public static java.lang.Object nvJULBLc(com.ironsource.ft$b p0) {
        return null;
    }
}
