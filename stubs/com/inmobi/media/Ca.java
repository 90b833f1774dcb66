package com.inmobi.media;

/** Stand-in for Ca of the InMobi SDK (not served): only the members this app calls. */
public class Ca {
    public static void a(Ca ca) { }
}
