package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

/** Stand-in for AdModel of the Moloco SDK (not served): only the members this app calls. */
public class AdModel {
}
