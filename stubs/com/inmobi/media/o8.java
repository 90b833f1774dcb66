package com.inmobi.media;

/** Stand-in for o8 of the InMobi SDK (not served): only the members this app calls. */
public class o8 {
    public static void a(com.inmobi.media.o8 p0, android.view.View p1) {
    }
}
