package com.inmobi.media;

/** Stand-in for R5 of the InMobi SDK (not served): only the members this app calls. */
public class R5 {
    public static void a(java.util.Map<?, ?> map, N5 n5) { }
}
