package com.inmobi.media;

/** Stand-in for b2 of the InMobi SDK (not served): only the members this app calls. */
public class b2 {
    public static void a(com.inmobi.media.V1 p0, com.inmobi.media.b2 p1, android.os.Handler p2) {
    }
}
