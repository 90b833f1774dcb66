package com.inmobi.media;

/** Stand-in for w5 of the InMobi SDK (not served): only the members this app calls. */
public class w5 {
    public static void a(com.inmobi.media.w5 p0, int p1) {
    }
    public static void b(com.inmobi.media.w5 p0) {
    }
    public static java.lang.Object d(com.inmobi.media.w5 p0) {
        return null;
    }
    public static void a(w5 w5, s0 s0) { }
    public static void a(w5 w5, ya ya, android.content.Context context) { }
    public static void e(com.inmobi.media.w5 p0) {
    }
    public static void c(w5 w5) { }
}
