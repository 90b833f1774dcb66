package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

/** Stand-in for the Moloco SDK's kind of a VAST tracking event (not served). */
public class TrackingEvent {
}
