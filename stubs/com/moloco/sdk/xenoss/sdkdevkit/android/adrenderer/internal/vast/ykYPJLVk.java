package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

/** Stand-in for ykYPJLVk of the Moloco SDK (not served): only the members this app calls. */
public class ykYPJLVk {
    public static class pEBVorIo_2 {
        public pEBVorIo_2(int p0) {
        }
        public pEBVorIo_2() {
        }
    }
}
