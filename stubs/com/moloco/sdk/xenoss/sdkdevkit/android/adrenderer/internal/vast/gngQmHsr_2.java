package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

/** Stand-in for gngQmHsr_2 of the Moloco SDK (not served): only the members this app calls. */
public class gngQmHsr_2 {
    public gngQmHsr_2(int p0) {
    }
    public gngQmHsr_2() {
    }
}
