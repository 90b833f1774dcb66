package com.ironsource;

/** Stand-in for hk of the ironSource SDK (not served): only the members this app calls. */
public class hk {
    public static void OcRIrQdF(com.ironsource.hk p0, com.unity3d.mediation.LevelPlayAdError p1) {
    }
    public static void PmWuSOdO(com.ironsource.hk p0, java.lang.String p1) {
    }
    public static void nvJULBLc(com.ironsource.hk p0) {
    }
    public static void gngQmHsr(hk hk, com.unity3d.mediation.LevelPlayAdInfo info) { }
    public static void sYIOsdym(com.ironsource.hk p0, com.unity3d.mediation.LevelPlayAdInfo p1) {
    }
}
