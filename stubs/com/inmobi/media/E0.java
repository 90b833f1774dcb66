package com.inmobi.media;

/** Stand-in for E0 of the InMobi SDK (not served): only the members this app calls. */
public class E0 {
    public static void b(E0 e0, ya ya) { }
    public static void a(E0 e0, Xb xb) { }
    public static void a(com.inmobi.media.E0 p0, org.json.JSONObject p1) {
    }
    public static void a(E0 e0, Object callback, Object bidFunction) { }
}
