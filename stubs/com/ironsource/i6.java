package com.ironsource;

/** Stand-in for i6 of the ironSource SDK (not served): only the members this app calls. */
public class i6 {
    public static java.lang.Object whhQzVhJ(com.ironsource.i6 p0) {
        return null;
    }
}
