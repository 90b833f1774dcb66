package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

/** Stand-in for the Moloco SDK's MRAID ad controller (not served): no fullscreen ad is shown here, so closing one does nothing. */
public class DebugFlags {
    public void closeFullscreenAdRepresentation() {
    }
}
