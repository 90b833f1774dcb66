package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead;

/** Stand-in for AdRenderResultPublisher of the Moloco SDK (not served): only the members this app calls. */
public class AdRenderResultPublisher {
}
