package com.inmobi.media;

/** Stand-in for Lb of the InMobi SDK (not served): only the members this app calls. */
public class Lb {
    public static void c(java.lang.String p0, java.util.Map p1, com.inmobi.media.Qb p2) {
    }
}
