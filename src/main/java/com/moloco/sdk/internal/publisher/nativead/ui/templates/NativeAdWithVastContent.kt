/*
 * Models native ad content that also carries a VAST payload. NativeAdWithVastContent passes every
 * asset and callback unchanged to NativeAdContent and adds only vastContent. VastContent takes a
 * VastAdViewModel and an optional DebugFlags and stores them under the types its properties
 * declare.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.LicenseServiceHost
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdViewModel
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.DebugFlags
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.CrashReporter

/**
 * Native ad content that contains VAST data.
 */
class NativeAdWithVastContent(
    /** Vast content payload. */
    val vastContent: VastContent,

    title: NativeAdContent.TextAsset,
    description: NativeAdContent.TextAsset?,
    icon: NativeAdContent.ImageAsset,
    rating: NativeAdContent.RatingAsset?,
    cta: NativeAdContent.CallToAction,

    onImpression: (() -> Unit)?,
    onClick: CrashReporter?,
) : NativeAdContent(title, description, icon, rating, cta, onImpression, onClick) {

    /**
     * Container for VAST extra data.
     */
    class VastContent(
        vastAdViewModel: VastAdViewModel,
        viewProvider: DebugFlags?,
    ) {
        /**
         * The constructor requires a VastAdViewModel, but readers of this property see only the
         * LicenseServiceHost type.
         */
        val vastAdViewModel: LicenseServiceHost = vastAdViewModel
        /**
         * A null DebugFlags stays null, so callers must handle a missing function before calling
         * it.
         */
        val viewProvider: (() -> Unit)? = viewProvider
    }
}
