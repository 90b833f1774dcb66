/*
 * Rebuilds a NativeAdImpl's render state from a bid. It releases the instance, then creates a new
 * render session and builds a renderer from the bid's ad markup. It writes the payload, response
 * JSON and a new event listener back onto the instance, and returns the renderer.
 */
package com.moloco.sdk.internal.publisher.nativead

import rendersession.AdRenderSessionFactory

import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.publisher.BidResponseJson
import com.moloco.sdk.internal.publisher.NativeAdFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ErrorTrackerFactories
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdRendererFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdRender

internal class NativeAdRecreateFunction(
    private val instance: NativeAdImpl,
) : (Bid) -> NativeAdRender {
    override fun invoke(bid: Bid): NativeAdRender {
        // This runs before any field below is reassigned, while the instance still holds its
        // previous state.
        instance.release()
        val job = AdRenderSessionFactory.create()
        instance.renderJob = job

        val nativeSolneNia = NativeAdRendererFactory.create(
            context = instance.context,
            contentJson = bid.adMarkup,
            job = job,
            vastConfig = instance.vastConfig,
            persistentHttpRequest = instance.persistentHttpRequest,
            errorTrackerFactory = ErrorTrackerFactories.DEFAULT,
        )
        instance.nativeAdState = nativeSolneNia

        instance.ortbBid = bid.ext?.payload
        // This stays null when the bid carries no response JSON, so the markup getter below can
        // yield null.
        instance.nativeAdRenderer = bid.responseJson?.let {
            BidResponseJson(
                rawJson = it,
            )
        }
        // The getter lambdas read the instance when they are called, so they see ortbBid and
        // nativeAdRenderer as set above and any later reassignment.
        instance.adEventListener = NativeAdFactory(
            adType = null,
            appLifecycleTracker = instance.appLifecycleTracker,
            viewService = instance.viewService,
            getOrtbBid = { instance.ortbBid },
            getAdMarkup = { instance.nativeAdRenderer },
            format = getAdFormatType(instance.ortbRequirements),
        )
        return nativeSolneNia
    }
}
