package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener;

/** Stand-in for the Moloco SDK's native banner show listener (not served): it keeps the VAST show listener it wraps. */
public class NativeBannerShowListener implements NativeAdShowListener {
    public final VastAdShowListener adShowListener;

    public NativeBannerShowListener(VastAdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }
}
