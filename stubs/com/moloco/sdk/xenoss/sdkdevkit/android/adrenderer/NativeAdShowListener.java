package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

/** Stand-in for the Moloco SDK's listener of a native ad being shown (not served). */
public interface NativeAdShowListener {
}
