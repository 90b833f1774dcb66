package com.applovin.impl.sdk.ad;

/** Stand-in for b of the AppLovin SDK (not served): only the members this app calls. */
public class b {
    public static java.lang.Object BvaDdWha(com.applovin.impl.tl p0) {
        return null;
    }
    public static java.lang.Object DQXItkqu(com.applovin.impl.sdk.ad.b p0, com.applovin.impl.tl p1) {
        return null;
    }
    public static java.lang.Object JumDVwUs(com.applovin.impl.tl p0) {
        return null;
    }
    public static void NvwnjCUf(java.lang.String p0, com.applovin.impl.tl p1) {
    }
    public static java.lang.Object OcRIrQdF(androidx.arch.core.util.Function p0, com.applovin.impl.tl p1) {
        return null;
    }
    public static java.lang.Object YmAtwtdK(com.applovin.impl.sdk.ad.b p0, com.applovin.impl.tl p1) {
        return null;
    }
    public static java.lang.Object gngQmHsr(com.applovin.impl.tl p0) {
        return null;
    }
    public static java.lang.Object SolveTra(com.applovin.impl.sdk.ad.b p0, com.applovin.impl.tl p1) {
        return null;
    }
    public static Object DeJoCIgx(com.applovin.impl.tl tl) { return null; }
    public static Object LkDgZPHB(com.applovin.impl.tl tl) { return null; }
}
