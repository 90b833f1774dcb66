/*
 * Adapts an optional InterstitialAdShowListener so it can also be passed where an AdShowListener
 * is expected, and forwards each of the four show callbacks unchanged to an AdShowListenerDelegate
 * built from that listener.
 */
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

// The wrapper for InterstitialAdShowListener
class InterstitialShowListenerWrapper(
    listener: InterstitialAdShowListener?
) : InterstitialAdShowListener, AdShowListener {
    @JvmField
    val delegate = AdShowListenerDelegate(listener)

    override fun onAdClicked(molocoAd: MolocoAd) {
        delegate.onAdClicked(molocoAd)
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        delegate.onAdHidden(molocoAd)
    }

    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        delegate.onAdShowFailed(molocoAdError)
    }

    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        delegate.onAdShowSuccess(molocoAd)
    }
}
