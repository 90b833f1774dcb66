package com.inmobi.media;

/** Stand-in for c7 of the InMobi SDK (not served): only the members this app calls. */
public class c7 {
    public static java.lang.Object d(com.inmobi.media.c7 p0) {
        return null;
    }
    public static void b(c7 c7) { }
    public static void e(c7 c7) { }
}
