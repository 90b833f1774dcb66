package com.inmobi.media;

/** Stand-in for Y9 of the InMobi SDK (not served): only the members this app calls. */
public class Y9 {
    public static void b(Object p0, com.inmobi.media.Y9 p1) {
    }
}
