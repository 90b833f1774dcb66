package com.inmobi.media;

/** Stand-in for Q6 of the InMobi SDK (not served): only the members this app calls. */
public class Q6 {
    public static void a(P1 p1, Q6 q6) { }
}
