/*
 * A banner view that shows native ads through a NativeAdController, which it creates and adds as a
 * full-size child view. Loading, the show listener, the loaded state and the shown state all pass
 * straight through to that controller. The creation start time is kept in the AdCreateTimer it is
 * given. destroy() destroys the controller first and then removes it from this view.
 */
package com.moloco.sdk.internal.publisher.nativead

import viewstate.BooleanStateFlow

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import com.moloco.sdk.internal.publisher.AdCreateTimer
import com.moloco.sdk.internal.publisher.BannerAdContainer
import com.moloco.sdk.internal.publisher.NativeAdController
import com.moloco.sdk.internal.services.AppLifecycleTracker
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.service_locator.SecretKeyProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.SolneNiaListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.SolneNiaState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.SolneNiaEnvironment
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererRegistry
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import contentprovider.ContentProviderUtils

/**
 * Lint's ViewConstructor check is suppressed because the constructor takes more than a Context, so
 * this view can only be built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
internal class NativeBannerAdView(
    context: Context,
    appLifecycleTrackerService: AppLifecycleTracker,
    coreServices: CoreServices,
    adUnitId: String,
    isAdTypeVisible: Boolean,
    config: NativeBannerConfig,
    contentProviderUtils: ContentProviderUtils,
    adRendererRegistry: AdRendererRegistry,
    persistentHttpRequest: PersistentTransport,
    private val adState: AdCreateTimer,
) : NativeBanner(context),
    BannerAdContainer {

    /**
     * Groups the renderer and the ORTB requirements for the request builder. adRendererRegistry is
     * a plain constructor parameter and is not kept as a property.
     */
    class NativeBannerConfig(
        val adRenderer: NativeAdRenderer,
        adRendererRegistry: AdRendererRegistry,
        val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements,
    ) {
        // Not set here; assigned later by the code that uses this config.
        lateinit var renderHandle: SolneNiaEnvironment
    }

    /**
     * This is built during construction. The apply block adds the controller to this view, filling
     * both dimensions, so the controller is itself a view.
     */
    private val adController: NativeAdController<SolneNiaState> = NativeAdController(
        context = context,
        appLifecycleTracker = appLifecycleTrackerService,
        coreServices = coreServices,
        adUnitId = adUnitId,
        isAdTypeVisible = isAdTypeVisible,
        adRendererRegistry = adRendererRegistry,
        adRequestBuilder = NativeAdRequestBuilder(
            config = config,
            contentProviderUtils = contentProviderUtils,
            persistentHttpRequest = persistentHttpRequest,
        ),
        adShowListenerMapper = NativeBannerShowListenerMapper,
        listenerHandler = SolneNiaListener(null),
        createTimer = adState,
        secretKeyProvider = SecretKeyProvider.sdkDependencies.value,
    ).apply {
        this@NativeBannerAdView.addView(this, MATCH_PARENT, MATCH_PARENT)
    }

    /**
     * This is read once from the config at construction, and getNativeAdOrtbRequestRequirements
     * returns this same value.
     */
    private val requirements = config.nativeAdOrtbRequestRequirements

    override fun getAdShowListener() = adController.adShowListener

    override fun setAdShowListener(adShowListener: BannerAdShowListener?) {
        adController.adShowListener = adShowListener
    }

    override fun isLoaded() = adController.adLoader.isLoaded

    override fun setCreateAdObjectStartTime(startTimeMs: Long) {
        // This is stored on the shared AdCreateTimer, which the controller also receives as
        // createTimer, so the controller reads the value set here.
        adState.createAdObjectStartTime = startTimeMs
    }

    override fun getCreateAdObjectStartTime(): Long {
        return adState.createAdObjectStartTime
    }

    override fun load(bidResponseJson: String, adLoadListener: AdLoad.Listener?) {
        adController.load(bidResponseJson, adLoadListener)
    }

    override fun destroy() {
        adController.destroy()
        // Removal comes after destroy, so the controller is detached only once it has been shut
        // down.
        removeView(adController)
    }

    override fun getNativeAdOrtbRequestRequirements(): NativeAdOrtbRequestRequirements.Requirements {
        return requirements
    }

    /**
     * This returns the controller's own flow, so observers follow the controller's shown state
     * directly.
     */
    override fun isViewShown(): BooleanStateFlow<Boolean> {
        return adController.isViewShown
    }
}
