/*
 * Shows a static fullscreen ad by launching StaticAdActivity and passing renderer events to the
 * optional handlers. Two child coroutines watch the renderer: one waits for the first non-null
 * unrecoverable error and maps it to an AdErrorCode, and the other forwards clickthroughs.
 * isLoading is true only while the launcher call runs. The finally block cancels both watchers and
 * clears isLoading, even if the launch throws.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdEventHandlers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.StaticAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdErrorCode
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.StaticRendererErrorEvents
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.show(
    impl: StaticFullscreenAdImpl,
    renderer: StaticAdRenderer,
    eventHandlers: AdEventHandlers?,
) {
    val jobs: List<Job> = listOf(
        launch {
            // Only the first non-null error is reported, because this coroutine ends once it has
            // been mapped.
            impl.staticRenderer.unrecoverableError.first { it != null }?.also {
                eventHandlers?.onError(
                    when (it) {
                        StaticRendererErrorEvents.Unknown -> AdErrorCode.STATIC_FULLSCREEN_AD_UNKNOWN_ERROR
                        StaticRendererErrorEvents.WebviewDataWithDefaultBaseUrl ->
                            AdErrorCode.STATIC_FULLSCREEN_AD_WEBVIEW_DATA_WITH_DEFAULT_BASE_URL_ERROR
                        StaticRendererErrorEvents.WebviewReceivedHttpError ->
                            AdErrorCode.STATIC_FULLSCREEN_AD_WEBVIEW_RECEIVED_ERROR
                        StaticRendererErrorEvents.WebviewRenderProcessGone ->
                            AdErrorCode.STATIC_FULLSCREEN_AD_WEBVIEW_RENDER_PROCESS_GONE_ERROR
                    },
                )
            }
        },
        launch {
            // Each emitted clickthrough event causes one onClickthrough call.
            impl.staticRenderer.clickthroughEvent.collect {
                eventHandlers?.onClickthrough()
            }
        },
    )

    try {
        impl.isLoading.value = true
        // The activity's destruction is routed to impl::onClose, and renderer receives the show
        // callbacks.
        StaticAdActivity.launcher.launch(
            context = impl.context,
            staticAdRenderer = impl.staticRenderer,
            onActivityDestroyed = impl::onClose,
            adShowListener = renderer,
            adContext = impl.adContext,
        )
    } finally {
        // Cancelling the watchers here stops errors or clicks from being forwarded after the
        // launch call returns or fails.
        jobs.forEach { it.cancel() }
        impl.isLoading.value = false
    }
}
