package com.inmobi.media;

/** Stand-in for A7 of the InMobi SDK (not served): only the members this app calls. */
public class A7 {
    public static void a(java.lang.Object p0, com.inmobi.media.A7 p1) {
    }
}
