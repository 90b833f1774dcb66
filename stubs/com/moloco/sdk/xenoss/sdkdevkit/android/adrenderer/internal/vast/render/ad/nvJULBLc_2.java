package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

/** Stand-in for nvJULBLc_2 of the Moloco SDK (not served): only the members this app calls. */
public class nvJULBLc_2 {
}
