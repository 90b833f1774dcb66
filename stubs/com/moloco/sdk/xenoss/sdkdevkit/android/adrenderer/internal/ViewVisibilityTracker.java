package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

/** Stand-in for ViewVisibilityTracker of the Moloco SDK (not served): only the members this app calls. */
public class ViewVisibilityTracker {
}
