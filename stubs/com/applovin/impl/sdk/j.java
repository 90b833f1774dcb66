package com.applovin.impl.sdk;

/** Stand-in for j of the AppLovin SDK (not served): only the members this app calls. */
public class j {
    public static void PmWuSOdO(j j, com.applovin.sdk.AppLovinSdkInitializationConfiguration configuration) { }
    public static void zBFoikda(j j, com.applovin.sdk.AppLovinSdk.SdkInitializationListener listener) { }
    public static void JfuuieUM(j j) { }
    public static void sYIOsdym(j j, String value) { }
    public static void whhQzVhJ(j j) { }
    public static void YmAtwtdK(j j) { }
    public static void gngQmHsr(com.applovin.impl.sdk.j p0, java.lang.String p1) {
    }
    public static void pEBVorIo(com.applovin.impl.sdk.j p0, com.applovin.sdk.AppLovinSdk.SdkInitializationListener p1) {
    }
}
