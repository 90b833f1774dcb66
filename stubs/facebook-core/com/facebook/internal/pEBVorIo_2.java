package com.facebook.internal;

/** Stand-in for pEBVorIo_2 of the Facebook SDK (not served): only the members this app calls. */
public class pEBVorIo_2 {
    public static void sYIOsdym(pEBVorIo_2 callback) { }
}
