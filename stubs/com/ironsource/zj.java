package com.ironsource;

/** Stand-in for zj of the ironSource SDK (not served): only the members this app calls. */
public class zj {
    public static void JfuuieUM(com.ironsource.zj p0, com.unity3d.mediation.LevelPlayAdInfo p1) {
    }
    public static void pEBVorIo(com.ironsource.zj p0, com.unity3d.mediation.banner.LevelPlayBannerAdViewListener p1) {
    }
    public static void whhQzVhJ(com.ironsource.zj p0) {
    }
    public static void zBFoikda(com.ironsource.zj p0) {
    }
}
