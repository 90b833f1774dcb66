package com.ironsource;

/** Stand-in for jh of the ironSource SDK (not served): only the members this app calls. */
public class jh {
    public static com.ironsource.rc nvJULBLc(com.ironsource.jh p0, boolean p1) {
        return null;
    }
}
