package com.inmobi.media;

/** Stand-in for q1 of the InMobi SDK (not served): only the members this app calls. */
public class q1 {
    public static java.lang.Object a(com.inmobi.media.q1 p0) {
        return null;
    }
    public static void a(q1 q1, com.inmobi.ads.AdMetaInfo info) { }
    public static void b(com.inmobi.media.q1 p0, com.inmobi.ads.AdMetaInfo p1) {
    }
}
