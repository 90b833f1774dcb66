package com.inmobi.media;

/** Stand-in for Ic of the InMobi SDK (not served): only the members this app calls. */
public class Ic {
    public static void a(Ic ic) { }
}
