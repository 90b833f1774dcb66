package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

/** Stand-in for the Moloco SDK's base type of an ad renderer (not served); it declares no member that the app calls. */
public interface AppTrafficInfo {
}
