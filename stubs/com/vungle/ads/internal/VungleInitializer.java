package com.vungle.ads.internal;

/** Stand-in for VungleInitializer of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class VungleInitializer {
    public static void PmWuSOdO(com.vungle.ads.internal.VungleInitializer p0) {
    }
    public static java.lang.Object dxCNPHof(com.vungle.ads.internal.VungleInitializer p0) {
        return null;
    }
    public static void whhQzVhJ(com.vungle.ads.internal.VungleInitializer p0, com.vungle.ads.VungleError p1) {
    }
}
