package com.inmobi.media;

/** Stand-in for e6 of the InMobi SDK (not served): only the members this app calls. */
public class e6 {
    public static void a(com.google.android.gms.common.ConnectionResult p0) {
    }
}
