package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors;

/** Stand-in for AdError of the Moloco SDK (not served): only the members this app calls. */
public class AdError {
}
