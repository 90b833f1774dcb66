package com.moloco.sdk.internal.publisher

import android.view.ViewGroup
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.XenossAdView
import flows.ActionFlow
import flows.FilteringFlow
import flows.FlowLauncher
import functions.BidFunction
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference of arity 1 bound to a NativeAdController receiver, standing for its
 * recreateXenossAd(Bid) method.
 */
class BidRecreateAdapter(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, NativeAdController::class.java, "recreateXenossAd",
    "recreateXenossAd(Lcom/moloco/sdk/internal/ortb/model/Bid;)Lcom/moloco/sdk/xenoss/sdkdevkit/android/adrenderer/AdLoad;", 0,
), BidFunction {

    /**
     * Throws ClassCastException if the argument is not a Bid or the receiver is not a
     * NativeAdController.
     */
    override fun invoke(p0: Any?): Any? {
        val bid = p0 as Bid
        val controller = this.receiver as NativeAdController
        // Runs before state.adView is replaced, while the previous ad is still reachable.
        controller.destroyCurrentAd(null)
        // Create the new ad view through the controller's ad factory
        val newAd = controller.adFactory.create(
            controller.context,
            controller.adUnitId,
            bid,
            controller.adFormat,
            controller.listener,
        ) as XenossAdView

        // Update state
        val state = controller.osText
        state.adView = newAd
        state.extensionToken = bid.extension?.token
        // A null extension or token leaves the matching state field null.
        state.bidResponse = bid.token?.let { BidResponseJson(it) }

        // Set the show listener
        newAd.setAdShowListener(controller.showListener)

        // Observe visibility for show logic
        state.requestHandle?.cancel(null)
        // The earlier observer is cancelled first, so only this launch reacts to shown changes.
        val currentAd = state.adView
        // Use the ad's own shown state unless it is ignored or no ad exists
        val shownState = if (!controller.ignoreAdShownState && currentAd != null) currentAd.isAdViewShown() else controller.isViewShown()
        val shownFlow = FilteringFlow(IsShownPredicate(2, null), shownState)
        state.requestHandle = FlowLauncher.launch(
            ActionFlow(OnAdShownAction(controller, state, null), shownFlow),
            controller.scope,
        )

        // Add the ad view
        controller.addView(newAd, ViewGroup.LayoutParams(-1, -1))

        return newAd
    }
}
