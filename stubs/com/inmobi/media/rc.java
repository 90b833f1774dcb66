package com.inmobi.media;

/** Stand-in for rc of the InMobi SDK (not served): only the members this app calls. */
public class rc {
    public static void a(com.inmobi.media.rc p0, com.inmobi.media.Xb p1) {
    }
    public static void a(com.inmobi.media.rc p0, java.util.Map p1) {
    }
    public static void b(com.inmobi.media.rc p0) {
    }
    public static java.lang.Object c(com.inmobi.media.rc p0) {
        return null;
    }
    public static void a(rc rc, byte[] bytes) { }
    public static void b(com.inmobi.media.rc p0, com.inmobi.ads.InMobiAdRequestStatus p1) {
    }
    public static void a(com.inmobi.media.rc p0, com.inmobi.ads.InMobiAdRequestStatus p1) {
    }
    public static void a(E0 e0, rc rc, com.inmobi.ads.InMobiAdRequestStatus status) { }
}
