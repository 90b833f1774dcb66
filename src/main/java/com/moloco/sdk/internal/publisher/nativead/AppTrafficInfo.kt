/*
 * Wraps one native ad for mediation. Loading is handed to a NativeAdLoader that runs in a
 * MainScope and reads the current render state and start time through lambdas. The text, rating
 * and image getters read assets from that state each time they are called. The video getter builds
 * a VAST renderer and a Compose-backed layout once and caches them. Clicks and impressions go to
 * the render state first and then to the listeners. release clears the view, renderer and state,
 * and destroy cancels the scope before calling release.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.view.View
import android.view.ViewGroup

import com.moloco.sdk.acm.AcmMetrics
import com.moloco.sdk.internal.SdkDependencies
import com.moloco.sdk.internal.ortb.model.OrtbBid
import com.moloco.sdk.internal.publisher.AdCreateTimer
import com.moloco.sdk.internal.publisher.AdEventListener
import com.moloco.sdk.internal.publisher.AdLoaderFactory
import com.moloco.sdk.internal.publisher.BannerAdContainer
import com.moloco.sdk.internal.publisher.BidResponseJson
import com.moloco.sdk.internal.publisher.NativeAdLoader
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdAssetProvider
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdComposeProvider
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdMainImageProvider
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdContent
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdRender
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.createVastAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class AppTrafficInfo(
    private val context: android.content.Context,
    private val appLifecycleTrackerService: com.moloco.sdk.internal.services.AppLifecycleTracker,
    private val viewService: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices,
    private val audioService: com.moloco.sdk.internal.services.AudioService,
    private val adUnitId: String,
    private val viewVisibilityTracker: ViewVisibilityTracker,
    private val vastConfig: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererEnvironment,
    private val persistentHttpRequest: PersistentTransport,
    override val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements,
    private val adCreateTimer: AdCreateTimer,
    private val viewLifecycleOwnerSingleton: SdkDependencies,
) : NativeAdForMediation, BannerAdContainer {

    /**
     * The metric is tagged with the lowercased name of the ad format type. It is started in load,
     * so it measures from that call onward.
     */
    private val adLoadMetric = AcmMetrics.create(metricId = "ad_create_to_load_ms").apply {
        set(key = "ad_type", value = nativeAdOrtbRequestRequirements.adFormatType.name.lowercase())
    }

    /**
     * MainScope runs on the main dispatcher with a SupervisorJob, so one failing child does not
     * cancel the others. destroy cancels it, which stops the loader's work along with this object.
     */
    private val adScope = MainScope()
    /**
     * The start time and render state are passed as lambdas, so the loader reads their values when
     * it uses them, not when it is built. A later setCreateAdObjectStartTime therefore still takes
     * effect.
     */
    private val adLoader: NativeAdLoader = AdLoaderFactory.create(
        adScope,
        { adCreateTimer.createAdObjectStartTime },
        adUnitId,
        { nativeAdState },
        nativeAdOrtbRequestRequirements.adFormatType,
    )

    override var interactionListener: NativeAdForMediation.InteractionListener? = null

    /**
     * While this is null, every asset getter returns null, handleClick does nothing, and
     * handleImpression only notifies the listeners.
     */
    private var nativeAdState: NativeAdRender? = null
    private var nativeAdRenderer: BidResponseJson? = null
    private var ortbBid: OrtbBid? = null
    private var adEventListener: AdEventListener? = null

    /**
     * renderJob is cancelled and set to null in release.
     */
    private var renderJob: CoroutineScope? = null

    private var vastAdRenderer: VastAdRenderer? = null

    private var composeContainer: NativeAdLayout? = null

    /**
     * This writes to the shared timer, which the loader reads lazily through the lambda passed at
     * construction.
     */
    override fun setCreateAdObjectStartTime(time: Long) {
        adCreateTimer.createAdObjectStartTime = time
    }

    /**
     * The asset is rebuilt from the current state on every access, with a no-op click callback
     * because only the value is read. A null anywhere in the chain gives null.
     */
    override val title: String?
        get() = nativeAdState?.nativeAd?.assets?.let { NativeAdAssetProvider.title(it) {} }?.content

    /**
     * The description is built straight from the text asset map rather than through a provider.
     * Only its content is kept, so the click handler wrapped here is discarded.
     */
    override val description: String?
        get() = nativeAdState?.nativeAd?.assets?.let { assets ->
            val onAssetIdClick: (Int) -> Unit = {}
            // Text asset with id 6 holds the description.
            assets.textAssets[6]?.let { textAsset ->
                NativeAdContent.Text(textAsset.text, NativeAdAssetProvider.clickHandler(textAsset, onAssetIdClick))
            }
        }?.content

    override val callToActionText: String?
        get() = nativeAdState?.nativeAd?.assets?.let { NativeAdAssetProvider.callToAction(it) {} }?.content

    override val rating: Float?
        get() = nativeAdState?.nativeAd?.assets?.let { NativeAdAssetProvider.rating(it) {} }?.stars

    override val sponsorText: String?
        get() = nativeAdState?.nativeAd?.assets?.let { NativeAdAssetProvider.sponsor(it) {} }?.content

    override val iconUri: String?
        get() = nativeAdState?.nativeAd?.assets?.let { NativeAdAssetProvider.icon(it) {} }?.url

    override val video: View?
        get(): View? {
            // The video view is built once and reused until release.
            composeContainer?.let { return it }

            // Video asset with id 3 carries the VAST data.
            val video = nativeAdState?.nativeAd?.assets?.videoAssets?.get(3) ?: return null

            // The audio state is read once, when the renderer is created. Later changes to audio
            // do not reach this renderer.
            val renderer = createVastAdRenderer(
                video.vastProperties,
                vastConfig,
                context,
                viewService,
                audioService.isAudioOn(),
                false,
                0,
                0,
                0,
                false,
                false,
            )
            vastAdRenderer = renderer
            // Fetching starts before the view is returned, so the creative loads while the host
            // lays the view out.
            renderer.fetchCreative()

            // This goes through handleVideoViewClick, which reports asset id 3, the same id used
            // to look up the video asset.
            val clickLambda = ::handleVideoViewClick

            return NativeAdLayout(context).also {
                // The layout is attached to the lifecycle dependency before the ComposeView is
                // added under it.
                viewLifecycleOwnerSingleton.attach(it)

                val composeView = NativeAdComposeProvider.createComposeView(context) {
                    NativeVideoContent(clickLambda, renderer, viewVisibilityTracker)
                }

                it.addView(
                    composeView,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                // The composeView reference is kept so release can dispose its composition.
                it.composeView = composeView
                // Caching the layout means repeated reads return the same view. After release, a
                // new renderer and layout are built on the next read if state is present.
                composeContainer = it
            }
        }

    override val mainImageUri: String?
        get() {
            val mainImageAsset = nativeAdState?.nativeAd?.assets?.let { NativeAdMainImageProvider.mainImage(it) {} }
            return mainImageAsset?.url
        }

    /**
     * Each click reports an asset id: 1 for the main image, 0 for the icon, 3 for the video, and
     * null for the ad as a whole.
     */
    override fun handleMainImageClick() {
        handleClick(1)
    }

    override fun handleIconClick() {
        handleClick(0)
    }

    override fun handleGeneralAdClick() {
        handleClick(null)
    }

    /**
     * The render state records the impression first, then the mediation listener is told, then the
     * ad event listener.
     */
    override fun handleImpression() {
        nativeAdState?.onImpression()
        interactionListener?.onImpressionHandled()
        adEventListener?.onAdShowSuccess(createAdInfo(adUnitId))
    }

    /**
     * The scope is cancelled before release, so loader coroutines stop before the state is
     * cleared. The interaction listener is dropped last.
     */
    override fun destroy() {
        adScope.cancel()
        release()
        interactionListener = null
    }

    override fun isLoaded(): Boolean {
        return adLoader.isLoaded
    }

    /**
     * The metric starts before the loader runs, so the measured time covers the whole load.
     */
    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        AcmMetrics.start(adLoadMetric)
        adLoader.load(bidResponseJson, listener)
    }

    private fun handleVideoViewClick() {
        handleClick(3)
    }

    // A null asset id stands for a click on the ad as a whole.
    fun handleClick(type: Int?) {
        nativeAdState?.let {
            // Both listeners are notified only when the render state reports that it handled the
            // click. A false result, or a null state, leaves them untouched.
            if (it.handleClick(type)) {
                interactionListener?.onGeneralClickHandled()
                adEventListener?.onAdClicked(createAdInfo(adUnitId))
            }
        }
    }

    /**
     * release removes the child views and disposes the Compose composition before dropping the
     * references. It leaves adScope running, so a later load can still use the loader.
     */
    fun release() {
        composeContainer?.apply {
            this.removeAllViews()
            composeView?.disposeComposition()
            composeView = null
        }
        composeContainer = null

        vastAdRenderer?.destroy()
        vastAdRenderer = null

        renderJob?.cancel()
        renderJob = null

        nativeAdState = null
        nativeAdRenderer = null

        ortbBid = null
        adEventListener = null
    }

    companion object {
        val AD_TIMEOUT: Duration = 9.seconds
    }
}
