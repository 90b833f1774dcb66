package com.inmobi.media;

/** Stand-in for V9 of the InMobi SDK (not served): only the members this app calls. */
public class V9 {
    public static void a(Object target, U9 u9) { }
    public static void a(Object target, Y9 y9) { }
}
