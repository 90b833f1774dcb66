package com.inmobi.media;

/** Stand-in for N7 of the InMobi SDK (not served): only the members this app calls. */
public class N7 {
    public static void a(com.inmobi.media.N7 p0, com.inmobi.media.T7 p1, android.view.ViewGroup p2) {
    }
    public static void a(com.inmobi.media.N7 p0, com.inmobi.media.m7 p1, android.view.View p2) {
    }
    public static void a(java.lang.ref.WeakReference p0) {
    }
}
