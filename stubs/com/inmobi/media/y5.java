package com.inmobi.media;

/** Stand-in for y5 of the InMobi SDK (not served): only the members this app calls. */
public class y5 {
    public static void gngQmHsr(com.inmobi.media.y5 p0) {
    }
    public static void nvJULBLc(com.inmobi.media.y5 p0) {
    }
    public static java.lang.Object whhQzVhJ(com.inmobi.media.y5 p0) {
        return null;
    }
    public static void PmWuSOdO(y5 y5, com.inmobi.ads.AdMetaInfo info) { }
    public static void dxCNPHof(com.inmobi.media.y5 p0, com.inmobi.ads.AdMetaInfo p1) {
    }
}
