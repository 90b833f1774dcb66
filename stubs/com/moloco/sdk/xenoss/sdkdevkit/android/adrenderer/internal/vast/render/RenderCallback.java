package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render;

/** Stand-in for RenderCallback of the Moloco SDK (not served): only the members this app calls. */
public interface RenderCallback {
}
