/*
 * Pairs a video's click-through target with its click-tracking URL list.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

class VideoClicks(
    val clickThrough: String,
    val clickTrackingUrls: List<String>,
)
