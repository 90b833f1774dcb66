package com.inmobi.media;

/** Stand-in for ya of the InMobi SDK (not served): only the members this app calls. */
public class ya {
    public static void a(com.inmobi.media.ya p0) {
    }
    public static void b(com.inmobi.media.ya p0) {
    }
}
