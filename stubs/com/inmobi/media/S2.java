package com.inmobi.media;

/** Stand-in for S2 of the InMobi SDK (not served): only the members this app calls. */
public class S2 {
    public static void b(android.net.Network p0) {
    }
}
