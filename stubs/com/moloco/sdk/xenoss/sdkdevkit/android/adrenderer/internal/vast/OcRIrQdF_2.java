package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

/** Stand-in for OcRIrQdF_2 of the Moloco SDK (not served): only the members this app calls. */
public class OcRIrQdF_2 {
    public OcRIrQdF_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.nvJULBLc_2 p0) {
    }
    public OcRIrQdF_2() {
    }
}
