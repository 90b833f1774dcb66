package com.vungle.ads.internal.omsdk;

/** Stand-in for OMInjector of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class OMInjector {
    public static void nvJULBLc(com.vungle.ads.internal.omsdk.OMInjector p0) {
    }
}
