package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

/** Stand-in for the Moloco SDK's MRAID host that an MRAID event carries (not served); no member of it is called. */
public class LicenseServiceHost {
}
