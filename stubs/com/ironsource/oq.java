package com.ironsource;

/** Stand-in for oq of the ironSource SDK (not served): only the members this app calls. */
public class oq {
    public static java.lang.Object dxCNPHof(com.ironsource.dq p0) {
        return null;
    }
    public static void nvJULBLc(android.content.Context p0, com.ironsource.hq p1, com.ironsource.iq p2, android.content.Context p3) {
    }
    public static void whhQzVhJ(com.ironsource.hq hq, com.ironsource.dq dq) { }
}
