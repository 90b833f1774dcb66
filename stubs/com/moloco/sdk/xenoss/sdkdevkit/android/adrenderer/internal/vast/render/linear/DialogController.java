package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear;

/** Stand-in for the Moloco SDK's state of a linear ad (not served): its pending tracking, playhead and media. */
public class DialogController {
    public final BootstrapConfig pendingTracking = new BootstrapConfig();
    public Integer playheadPosition;
    public String mediaUri;
}
