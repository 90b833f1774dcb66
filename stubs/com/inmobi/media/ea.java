package com.inmobi.media;

/** Stand-in for ea of the InMobi SDK (not served): only the members this app calls. */
public class ea {
    public static void a(com.inmobi.media.ea p0) {
    }
    public static java.lang.Object b(com.inmobi.media.ea p0) {
        return null;
    }
}
