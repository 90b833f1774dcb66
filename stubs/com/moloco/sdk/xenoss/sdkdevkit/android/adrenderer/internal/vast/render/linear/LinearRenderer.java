package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** Stand-in for the Moloco SDK's linear (video) ad renderer (not served): whether its video plays; nothing plays here. */
public class LinearRenderer {
    public final MutableStateFlow<Boolean> batteryCard = StateFlowKt.MutableStateFlow(false);
}
