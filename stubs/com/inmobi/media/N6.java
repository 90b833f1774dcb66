package com.inmobi.media;

/** Stand-in for N6 of the InMobi SDK (not served): only the members this app calls. */
public class N6 {
    public static boolean a(android.view.View p0, android.view.MotionEvent p1) {
        return false;
    }
}
