package com.inmobi.media;

/** Stand-in for N8 of the InMobi SDK (not served): only the members this app calls. */
public class N8 {
    public static void a(b8 b8, e8 e8) { }
}
