package com.inmobi.media;

/** Stand-in for D1 of the InMobi SDK (not served): only the members this app calls. */
public class D1 {
    public static void PmWuSOdO(com.inmobi.media.D1 p0, int p1) {
    }
    public static void whhQzVhJ(D1 d1, com.inmobi.ads.AdMetaInfo info) { }
}
