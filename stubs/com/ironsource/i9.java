package com.ironsource;

/** Stand-in for i9 of the ironSource SDK (not served): only the members this app calls. */
public class i9 {
    public static java.lang.Object d() {
        return null;
    }
}
