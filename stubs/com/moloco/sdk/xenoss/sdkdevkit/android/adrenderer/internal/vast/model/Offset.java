package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

/** Stand-in for the Moloco SDK's playback point of a VAST tracking event or icon (not served). */
public class Offset {
}
