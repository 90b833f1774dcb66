package com.inmobi.media;

/** Stand-in for f1 of the InMobi SDK (not served): only the members this app calls. */
public class f1 {
    public static void b(com.inmobi.media.k p0) {
    }
    public static void b(k k, String value) { }
}
