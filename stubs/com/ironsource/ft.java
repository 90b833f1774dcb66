package com.ironsource;

/** Stand-in for ft of the ironSource SDK (not served): only the members this app calls. */
public class ft {
    public static void nvJULBLc(com.ironsource.ft p0, java.lang.String p1) {
    }
}
