package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

/** Represents clickable and tracking actions associated with a companion ad element. */
class CompanionClicks(
    /**
     * The URL that the user should be navigated to when the companion ad is clicked.
     */
    val clickThrough: String,
    /**
     * A list of URLs to be pinged when the companion ad is clicked.
     */
    val clickTrackingUrlList: List<String>,
)
