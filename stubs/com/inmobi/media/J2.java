package com.inmobi.media;

/** Stand-in for J2 of the InMobi SDK (not served): only the members this app calls. */
public class J2 {
    public static java.lang.Object a(com.inmobi.media.J2 p0) {
        return null;
    }
}
