package com.inmobi.media;

/** Stand-in for O6 of the InMobi SDK (not served): only the members this app calls. */
public class O6 {
    public static void a(com.inmobi.media.O6 p0, android.view.View p1) {
    }
}
