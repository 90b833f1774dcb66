package com.applovin.impl.mediation;

/** Stand-in for g of the AppLovin SDK (not served): only the members this app calls. */
public class g {
    public static void gngQmHsr(com.applovin.impl.mediation.g p0, com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters p1, android.app.Activity p2) {
    }
    public static void nvJULBLc(g g, android.app.Activity activity) { }
    public static void whhQzVhJ(com.applovin.impl.mediation.g p0, com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters p1, android.app.Activity p2) {
    }
    public static void JfuuieUM(g g, com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters parameters, android.app.Activity activity) { }
    public static void sYIOsdym(g g, com.applovin.impl.fe fe, Runnable runnable) { }
    public static void bIECxMWv(com.applovin.impl.mediation.g p0, com.applovin.impl.fe p1, android.app.Activity p2) {
    }
    public static void zBFoikda(g g) { }
}
