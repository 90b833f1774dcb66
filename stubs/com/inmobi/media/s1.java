package com.inmobi.media;

/** Stand-in for s1 of the InMobi SDK (not served): only the members this app calls. */
public class s1 {
    public static void a(s1 s1) { }
}
