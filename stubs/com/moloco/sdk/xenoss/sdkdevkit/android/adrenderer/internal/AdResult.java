package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

/** Stand-in for AdResult of the Moloco SDK (not served): only the members this app calls. */
public class AdResult<T, E> {
}
