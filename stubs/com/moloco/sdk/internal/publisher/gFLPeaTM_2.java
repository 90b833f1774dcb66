package com.moloco.sdk.internal.publisher;

import com.moloco.sdk.internal.AehkkxkR_2;
import com.moloco.sdk.internal.McnFSPUj_2;
import com.moloco.sdk.internal.services.OcRIrQdF_2;
import com.moloco.sdk.publisher.AdFormatType;
import com.moloco.sdk.publisher.AdShowListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.nvJULBLc_2;

/**
 * Stand-in for the Moloco SDK's ad show handler (not served): it keeps what it is built with and
 * shows nothing.
 */
public final class gFLPeaTM_2 {
    public final AdShowListener listener;
    public final AdFormatType adType;

    public gFLPeaTM_2(AdShowListener listener, OcRIrQdF_2 lifecycleTracker, nvJULBLc_2 eventService,
                      Object adLoadUrl, Object adViewBuilder, AehkkxkR_2 eventUrlTracker,
                      McnFSPUj_2 burlTracker, AdFormatType adType) {
        this.listener = listener;
        this.adType = adType;
    }
}
