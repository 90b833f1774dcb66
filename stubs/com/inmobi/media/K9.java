package com.inmobi.media;

/** Stand-in for K9 of the InMobi SDK (not served): only the members this app calls. */
public class K9 {
    public static void a(android.content.Context p0) {
    }
}
