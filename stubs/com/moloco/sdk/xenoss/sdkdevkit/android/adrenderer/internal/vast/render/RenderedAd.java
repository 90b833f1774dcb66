package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render;

/** Stand-in for RenderedAd of the Moloco SDK (not served): only the members this app calls. */
public class RenderedAd {
}
