package com.inmobi.media;

/** Stand-in for v3 of the InMobi SDK (not served): only the members this app calls. */
public class v3 {
    public static void b(android.view.WindowInsets p0, android.content.Context p1) {
    }
    public static void a(java.util.Map p0, android.content.Context p1) {
    }
}
