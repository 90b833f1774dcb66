package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

/** Stand-in for the Moloco SDK's listener of a VAST ad being shown; the app adds its own events. */
public interface VastAdShowListener {
}
