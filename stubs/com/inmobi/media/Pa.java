package com.inmobi.media;

/** Stand-in for Pa of the InMobi SDK (not served): only the members this app calls. */
public class Pa {
    public static void a(Pa pa, Sa sa) { }
}
