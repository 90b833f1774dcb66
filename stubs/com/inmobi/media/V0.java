package com.inmobi.media;

/** Stand-in for V0 of the InMobi SDK (not served): only the members this app calls. */
public class V0 {
    public static void a(android.content.Context context, V0 v0) { }
}
