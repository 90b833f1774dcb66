package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

/** Stand-in for dxCNPHof_2 of the Moloco SDK (not served): only the members this app calls. */
public class dxCNPHof_2 {
}
