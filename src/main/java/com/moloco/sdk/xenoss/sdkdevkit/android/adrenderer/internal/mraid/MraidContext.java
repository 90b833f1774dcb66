/*
 * MRAID event value carrying one host reference fixed at construction.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

/**
 * MRAID event carrying a {@link LicenseServiceHost}.
 */
public final class MraidContext implements MraidEvent {

    public final LicenseServiceHost context;

    public MraidContext(LicenseServiceHost context) {
        // The host is stored as given, with no null check.
        this.context = context;
    }
}
