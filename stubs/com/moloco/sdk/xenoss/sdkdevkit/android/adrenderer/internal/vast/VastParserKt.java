package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

/** Stand-in for VastParserKt of the Moloco SDK (not served): only the members this app calls. */
public class VastParserKt {
    public static java.lang.Object parseIconsTag(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
}
