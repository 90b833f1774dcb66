package com.inmobi.media;

/** Stand-in for K1 of the InMobi SDK (not served): only the members this app calls. */
public class K1 {
    public static void a(K1 k1) { }
}
