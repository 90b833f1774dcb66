package com.inmobi.media;

/** Stand-in for k8 of the InMobi SDK (not served): only the members this app calls. */
public class k8 {
    public static void a(com.inmobi.media.m8 p0, boolean p1, com.inmobi.media.k8 p2, com.inmobi.media.v8 p3) {
    }
}
