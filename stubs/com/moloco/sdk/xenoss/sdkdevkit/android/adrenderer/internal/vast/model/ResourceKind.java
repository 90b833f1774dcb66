package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

/** Stand-in for ResourceKind of the Moloco SDK (not served): only the members this app calls. */
public class ResourceKind {
    public static java.lang.Object JS;
}
