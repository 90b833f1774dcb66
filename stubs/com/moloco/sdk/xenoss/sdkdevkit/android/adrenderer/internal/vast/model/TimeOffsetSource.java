package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

/** Stand-in for TimeOffsetSource of the Moloco SDK (not served): only the members this app calls. */
public class TimeOffsetSource {
    public java.lang.Integer high;
    public java.lang.Integer low;
    public java.lang.Integer value;
}
