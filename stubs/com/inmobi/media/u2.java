package com.inmobi.media;

/** Stand-in for u2 of the InMobi SDK (not served): only the members this app calls. */
public class u2 {
    public static java.lang.Object a(java.util.List p0) {
        return null;
    }
}
