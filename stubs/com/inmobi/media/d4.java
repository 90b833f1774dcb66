package com.inmobi.media;

/** Stand-in for d4 of the InMobi SDK (not served): only the members this app calls. */
public class d4 {
    public static void a(d4 d4) { }
}
