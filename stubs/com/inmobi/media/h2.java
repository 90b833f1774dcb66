package com.inmobi.media;

/** Stand-in for h2 of the InMobi SDK (not served): only the members this app calls. */
public class h2 {
    public static void a(java.lang.String p0, boolean p1, com.inmobi.media.N4 p2, com.inmobi.media.L1 p3) {
    }
    public static void a(V1 v1, N4 n4) { }
}
