package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

/** Stand-in for sYIOsdym of the Moloco SDK (not served): only the members this app calls. */
public class sYIOsdym {
}
