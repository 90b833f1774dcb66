package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

/** Stand-in for NvwnjCUf_2 of the Moloco SDK (not served): only the members this app calls. */
public class NvwnjCUf_2 {
    public java.lang.Object YmAtwtdK;
}
