/*
 * Sends a dialog controller's pending tracking URLs through the VAST tracker, with the playhead
 * position and media URI, and then clears them.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackerImpl

/**
 * Fires the pending tracking urls once and then clears them.
 */
class FlushPendingTrackingAction(private val state: DialogController) : () -> Unit {
    override fun invoke() {
        val pending: BootstrapConfig = state.pendingTracking
        val type: Int? = state.playheadPosition
        pending.urls?.let { urls ->
            (pending.tracker as VastTrackerImpl).track(urls, null, type, state.mediaUri)
            // Setting the list to null makes a repeat call send nothing.
            pending.urls = null
        }
    }
}
