package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

/** Represents a tracking event of a VAST creative. */
data class Tracking(
    /**
     * The specific [TrackingEvent] type this item corresponds to.
     */
    val event: TrackingEvent,
    /**
     * The URL to fetch when this event occurs.
     */
    val url: String,
    /**
     * An optional [Offset] for tracking events that are triggered at a specific
     * time during video playback.
     */
    val offset: Offset?,
)
