package com.inmobi.media;

/** Stand-in for M5 of the InMobi SDK (not served): only the members this app calls. */
public class M5 {
    public static void b(M5 m5) { }
    public static void a(M5 m5, R1 r1) { }
    public static void c(M5 m5) { }
}
