/*
 * Every method ignores its arguments; nvJULBLc returns null, the others do nothing.
 */
package com.ironsource;

/** Stand-in for lk of the ironSource SDK (not served): only the members this app calls. */
public class lk {
    public static void NvwnjCUf(com.ironsource.lk p0, com.unity3d.mediation.LevelPlayAdInfo p1) {
    }
    public static void nEWTzzOM(com.ironsource.lk p0, com.ironsource.mk p1) {
    }
    public static java.lang.Object nvJULBLc(com.ironsource.lk p0) {
        return null;
    }
    public static void YmAtwtdK(lk lk, com.ironsource.mediationsdk.model.Placement placement, com.unity3d.mediation.LevelPlayAdInfo info) { }
    public static void OcRIrQdF(com.ironsource.lk p0, java.lang.String p1, android.app.Activity p2) {
    }
    public static void JumDVwUs(com.ironsource.lk p0) {
    }
    public static void whhQzVhJ(com.ironsource.mediationsdk.logger.IronSourceError p0, com.ironsource.lk p1, com.unity3d.mediation.LevelPlayAdInfo p2) {
    }
}
