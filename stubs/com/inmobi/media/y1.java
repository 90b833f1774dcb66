package com.inmobi.media;

/** Stand-in for y1 of the InMobi SDK (not served): only the members this app calls. */
public class y1 {
    public static void d(com.inmobi.media.y1 p0) {
    }
    public static java.lang.Object e(com.inmobi.media.y1 p0) {
        return null;
    }
    public static void g(com.inmobi.media.y1 p0) {
    }
    public static void f(y1 y1) { }
}
