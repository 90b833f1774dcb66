package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

/** Stand-in for the Moloco SDK's view model type of a VAST ad that native ad content holds (not served). */
public class LicenseServiceHost {
}
