package com.inmobi.media;

/** Stand-in for N of the InMobi SDK (not served): only the members this app calls. */
public class N {
    public static void a(N n) { }
}
