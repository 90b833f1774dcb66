package com.inmobi.media;

/** Stand-in for w0 of the InMobi SDK (not served): only the members this app calls. */
public class w0 {
    public static void a(com.inmobi.media.z7 p0, com.inmobi.media.E0 p1) {
    }
}
