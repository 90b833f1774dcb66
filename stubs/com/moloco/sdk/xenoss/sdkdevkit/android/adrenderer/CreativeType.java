package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

/** Stand-in for CreativeType of the Moloco SDK (not served): only the members this app calls. */
public class CreativeType {
}
