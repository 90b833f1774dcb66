package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/** Stand-in for the Moloco SDK's MRAID fullscreen content controller (not served): the flow its MRAID events go out on. */
public class MraidFullscreenContentControllerImpl {
    public final MutableSharedFlow<MraidEvent> flow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
}
