package com.inmobi.media;

/** Stand-in for b of the InMobi SDK (not served): only the members this app calls. */
public class b {
    public static void b(b b) { }
}
