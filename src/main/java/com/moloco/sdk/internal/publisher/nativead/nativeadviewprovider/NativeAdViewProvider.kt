/*
 * Builds a Compose view for a native ad from a NativeAdBundle. The title, icon and CTA views are
 * rendered first, then asset 3's VAST markup creates a VastAdSession that is started and handed,
 * with those views, to NativeAdContent inside a ComposeView. The provider keeps at most one
 * session and one CCtJqXUS_2 object at a time. createAdView calls destroy before replacing them,
 * so building a new ad tears down the previous one's session.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import BMqChWRD.McnFSPUj_2
import BMqChWRD.fAehgQEt_2
import EYNqYOWP.CCtJqXUS_2
import LtySCJkj.OcRIrQdF_2
import android.content.Context
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.platform.ComposeView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererRegistry
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdBundle
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdLoader2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdSession
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

internal class NativeAdViewProvider(
	private val FlatPositionMapper: AdRendererRegistry,
) : NativeAdRenderer {
    /**
     * Created by CCtJqXUS_2.PmWuSOdO() on each successful createAdView and released through
     * CCtJqXUS_2.whhQzVhJ in destroy.
     */
    private var solneNiaSession: OcRIrQdF_2? = null
    private var vastAdSession: VastAdSession? = null


    override fun createAdView(
        context: Context,
        customUserEventBuilderService: CustomUserEventBuilderService,
        nativeAdBundle: NativeAdBundle,
        nativeAdCallbackA: NativeAdCallbacks.NativeAdCallbackA,
        nativeAdCallbackB: NativeAdCallbacks.NativeAdCallbackB,
        autoDispose: Boolean,
        viewVisibilityTracker: ViewVisibilityTracker,
        nativeAdCallbackC: NativeAdCallbacks.NativeAdCallbackC,
        nativeAdCallbackD: NativeAdCallbacks.NativeAdCallbackD,
    ): ComposeView? {
        // A null from any of the three render steps, or a missing asset 3, ends the call with null
        // before destroy runs, so a failed attempt leaves the earlier session running.
        val renderedTitleView = ParallelTaskRunner.renderTitle(nativeAdBundle, nativeAdCallbackA) ?: return null
        val renderedIconView = ParallelTaskRunner.renderIcon(nativeAdBundle, nativeAdCallbackA) ?: return null
        val renderedCtaButtonView = ParallelTaskRunner.renderCtaButton(nativeAdBundle, nativeAdCallbackA) ?: return null
        val adMarkup = nativeAdBundle.assets.get(3)

        if (adMarkup == null) {
            return null
        }

        // Releases the previous session before both fields are overwritten; without it the old
        // VastAdSession would never receive destroy().
        destroy()
        solneNiaSession = CCtJqXUS_2.PmWuSOdO()

        val vastAdSession = AdLoader2.createVastAdSession(
            adMarkup = adMarkup.vastAd,
            flatPositionMapper = FlatPositionMapper,
            context = context,
            customUserEventBuilderService = customUserEventBuilderService,
            bannerAd = true,
            isRewarded = false,
            timeoutMs = 0,
            tmax = 0,
            adExpirationMs = 0,
            disableBackButton = false,
            forceBackwardsCompatibility = false,
        )
        // Stored so that a later destroy() or the next createAdView can release this session.
        this.vastAdSession = vastAdSession

        val relaunchGuard = RelaunchGuard(nativeAdCallbackD, 3, nativeAdCallbackB, null)

        // The guard is paired with the session's flow and registered against the object created
        // just above; the !! depends on that assignment two steps earlier.
        McnFSPUj_2.McnFSPUj(
            fAehgQEt_2(
                relaunchGuard,
                vastAdSession.flow
            ),
            solneNiaSession!!
        )

        // Always start the session
        vastAdSession.start()

        // The content receives the already-started session together with the pre-rendered title,
        // icon and CTA views.
        val nativeAdContent = NativeAdContent(
            vastAdSession = vastAdSession,
            adMarkup = adMarkup,
            nativeAdCallbacks = nativeAdCallbackA,
            renderedTitleView = renderedTitleView,
            nativeAdBundle = nativeAdBundle,
            renderedIconView = renderedIconView,
            renderedCtaButtonView = renderedCtaButtonView,
            autoDispose = autoDispose,
            nativeAdCallbackC = nativeAdCallbackC,
            viewVisibilityTracker = viewVisibilityTracker,
        )

        // The content is wrapped as a composable lambda and hosted in a new ComposeView, which is
        // returned to the caller.
        return AppTrafficInfo.createComposeView(
            context,
            ComposableLambdaKt.whhQzVhJ(1684208511, nativeAdContent, true)
        )
    }

    /**
     * Every step is null-guarded, so this is a no-op when no ad was built and safe to repeat after
     * an earlier destroy.
     */
    override fun destroy() {
        vastAdSession?.destroy()
        vastAdSession = null

        solneNiaSession?.let {
            CCtJqXUS_2.whhQzVhJ(it, null)
        }

        // Cleared after release so that a second destroy does not pass the same object to whhQzVhJ
        // again.
        solneNiaSession = null
    }
}
