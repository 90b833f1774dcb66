package com.inmobi.media;

/** Stand-in for D5 of the InMobi SDK (not served): only the members this app calls. */
public class D5 {
    public static java.lang.Object a(com.inmobi.media.D5 p0) {
        return null;
    }
    public static void a(com.inmobi.media.D5 p0, java.lang.String p1) {
    }
    public static void a(com.inmobi.media.D5 p0, java.lang.String p1, java.lang.String p2) {
    }
    public static void b(com.inmobi.media.D5 p0, java.lang.String p1) {
    }
    public static void e(com.inmobi.media.D5 p0, java.lang.String p1, java.lang.String p2) {
    }
    public static void c(D5 d5, String value) { }
    public static void b(D5 d5) { }
    public static void b(com.inmobi.media.D5 p0, java.lang.String p1, java.lang.String p2) {
    }
    public static void c(com.inmobi.media.D5 p0, java.lang.String p1, java.lang.String p2) {
    }
    public static void d(D5 d5, String first, String second) { }
}
