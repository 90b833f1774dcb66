package com.ironsource;

/** Stand-in for ck of the ironSource SDK (not served): only the members this app calls. */
public class ck {
    public static void McnFSPUj(com.ironsource.ck p0) {
    }
    public static void pEBVorIo(com.ironsource.ck p0, com.unity3d.mediation.LevelPlayAdInfo p1) {
    }
    public static void whhQzVhJ(ck ck, com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener listener) { }
    public static void GETtzhMU(ck ck, android.app.Activity activity, String placementName) { }
    public static void bFbPZSna(com.ironsource.ck p0, com.unity3d.mediation.LevelPlayAdError p1, com.unity3d.mediation.LevelPlayAdInfo p2) {
    }
}
