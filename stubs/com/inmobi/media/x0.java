package com.inmobi.media;

/** Stand-in for x0 of the InMobi SDK (not served): only the members this app calls. */
public class x0 {
    public static void b(E0 e0) { }
    public static void a(com.inmobi.media.E0 p0) {
    }
}
