package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

/** Stand-in for the Moloco SDK's VAST ad view model (not served). */
public class VastAdViewModel extends LicenseServiceHost {
}
