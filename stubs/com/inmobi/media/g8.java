package com.inmobi.media;

/** Stand-in for g8 of the InMobi SDK (not served): only the members this app calls. */
public class g8 {
    public static java.lang.Object OcRIrQdF(com.inmobi.media.g8 p0) {
        return null;
    }
    public static void whhQzVhJ(g8 g8, com.inmobi.ads.AdMetaInfo info) { }
    public static void dxCNPHof(g8 g8) { }
}
