package com.inmobi.media;

/** Stand-in for yc of the InMobi SDK (not served): only the members this app calls. */
public class yc {
    public static void b(android.content.Context p0) {
    }
    public static void d(android.content.Context p0) {
    }
}
