package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

/** Stand-in for GETtzhMU_2 of the Moloco SDK (not served): only the members this app calls. */
public class GETtzhMU_2 {
    public static java.lang.Object gngQmHsr(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5, java.lang.Object p6, java.lang.Object p7, int p8) {
        return null;
    }
}
