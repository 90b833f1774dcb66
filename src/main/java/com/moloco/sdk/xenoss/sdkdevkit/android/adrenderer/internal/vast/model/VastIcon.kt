/*
 * Holds one icon's optional size, placement timing, program and clicks, plus its view-tracking
 * URLs and resource.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

class VastIcon(
    val width: Int?,
    val height: Int?,
    val program: String?,
    val offset: Offset?,
    val duration: Long?,
    val clicks: CompanionClicks?,
    val viewTrackingUrlList: List<String>,
    val resource: IconResource,
)
