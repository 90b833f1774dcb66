/*
 * Each method here ignores its arguments, doing nothing or returning false or null.
 */
package com.inmobi.media;

/** Stand-in for wa of the InMobi SDK (not served): only the members this app calls. */
public class wa {
    public static boolean a(android.view.View p0, android.view.MotionEvent p1) {
        return false;
    }
    public static java.lang.Object a(android.webkit.GeolocationPermissions.Callback p0, java.lang.String p1, android.content.DialogInterface p2, int p3) {
        return null;
    }
    public static void a(android.webkit.JsResult p0, android.content.DialogInterface p1, int p2) {
    }
    public static void b(android.webkit.GeolocationPermissions.Callback p0, java.lang.String p1, android.content.DialogInterface p2, int p3) {
    }
    public static void b(android.webkit.JsResult p0, android.content.DialogInterface p1, int p2) {
    }
    public static void c(android.webkit.JsResult p0, android.content.DialogInterface p1, int p2) {
    }
}
