package com.ironsource;

/** Stand-in for pq of the ironSource SDK (not served): only the members this app calls. */
public class pq {
    public static void nvJULBLc(com.ironsource.mediationsdk.logger.IronSourceError p0) {
    }
    public static void gngQmHsr(com.ironsource.bq bq, com.ironsource.hq hq) { }
    public static void sYIOsdym(com.ironsource.cr p0) {
    }
    public static void PmWuSOdO(android.content.Context context, com.ironsource.iq iq, com.ironsource.hq hq) { }
    public static void dxCNPHof(android.content.Context p0, com.ironsource.iq p1, com.ironsource.hq p2) {
    }
}
