package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

/** Stand-in for MfBitqym of the Moloco SDK (not served): only the members this app calls. */
public class MfBitqym {
    public static class nvJULBLc_2 {
        public nvJULBLc_2(int p0) {
        }
        public nvJULBLc_2() {
        }
    }
}
