package com.safedk.android.analytics.brandsafety;

/** Stand-in for DetectTouchUtils of the SafeDK (not served): only the members this app calls. */
public class DetectTouchUtils {
    public static void viewOnTouch(java.lang.String p0, java.lang.Object p1, android.view.MotionEvent p2) {
    }
}
