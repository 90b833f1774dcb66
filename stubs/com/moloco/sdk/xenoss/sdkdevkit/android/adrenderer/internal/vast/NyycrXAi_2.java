package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

/** Stand-in for NyycrXAi_2 of the Moloco SDK (not served): only the members this app calls. */
public class NyycrXAi_2 {
    public static class nvJULBLc {
        public static int compare(java.lang.Object p0, java.lang.Object p1) {
            return 0;
        }
    }
}
