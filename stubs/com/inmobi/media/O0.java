package com.inmobi.media;

/** Stand-in for O0 of the InMobi SDK (not served): only the members this app calls. */
public class O0 {
    public static java.lang.Object a(com.inmobi.media.O0 p0) {
        return null;
    }
}
