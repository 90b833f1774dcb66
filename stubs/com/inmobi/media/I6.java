package com.inmobi.media;

/** Stand-in for I6 of the InMobi SDK (not served): only the members this app calls. */
public class I6 {
    public static void a(com.inmobi.media.I6 p0) {
    }
}
