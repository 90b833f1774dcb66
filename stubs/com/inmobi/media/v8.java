package com.inmobi.media;

/** Stand-in for v8 of the InMobi SDK (not served): only the members this app calls. */
public class v8 {
    public static void a(com.inmobi.media.v8 p0) {
    }
    public static java.lang.Object b(com.inmobi.media.v8 p0) {
        return null;
    }
}
