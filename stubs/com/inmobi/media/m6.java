package com.inmobi.media;

/** Stand-in for m6 of the InMobi SDK (not served): only the members this app calls. */
public class m6 {
    public static void a(m6 m6, android.content.Context context) { }
}
