package com.inmobi.media;

/** Stand-in for S0 of the InMobi SDK (not served): only the members this app calls. */
public class S0 {
    public static void a(Object p0, Object p1) {
    }
}
