package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

/** Stand-in for BMqChWRD of the Moloco SDK (not served): only the members this app calls. */
public class BMqChWRD {
    public static class PmWuSOdO_2<T> {
    }
}
