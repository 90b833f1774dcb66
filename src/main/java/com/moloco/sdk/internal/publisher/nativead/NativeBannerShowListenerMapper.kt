/*
 * Wraps a VastAdShowListener in a NativeBannerShowListener, so it serves as the show-listener
 * mapper for NativeBannerAdView's controller.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

internal object NativeBannerShowListenerMapper : (VastAdShowListener) -> NativeAdShowListener {
    override fun invoke(adShowListener: VastAdShowListener): NativeAdShowListener = NativeBannerShowListener(adShowListener)
}
