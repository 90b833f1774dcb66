package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContext
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.rendering.AppTrafficInfo
import fileexplorer.filemanager.ds.R
import kotlinx.coroutines.flow.StateFlow

/**
 * A factory that creates the full screen ad view.
 * @param contentFactory Provides the content that is rendered inside the ad.
 */
internal class FullscreenAdViewFactory(
    private val color: Long,
    private val contentFactory: @Composable () -> (@Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (AppTrafficInfo) -> Unit) -> Unit)
) : (Context, WebView, Int, StateFlow<Boolean>, (AppTrafficInfo) -> Unit, () -> Unit, AdContext?, Dp) -> ComposeView {
    /**
     * Creates a Compose View containing a WebView inside.
     *
     * @param context context to create the Compose View
     * @param webView webView instance to attach into Compose UI
     */
    override fun invoke(
        context: Context,
        webView: WebView,
        progressDelaySec: Int,
        canClose: StateFlow<Boolean>,
        onButtonRendered: (AppTrafficInfo) -> Unit,
        onClose: () -> Unit,
        adConfig: AdContext?,
        spacing: Dp,
    ): ComposeView = ComposeView(context)
        .apply {
            // A fixed id lets this view be found by id; every view made by this factory carries
            // the same id.
            id = R.id.moloco_fullscreen_ad_view_id
            // setContent only records the composition; it runs once the ComposeView is attached to
            // a window.
            setContent {
                // canClose is passed as the flow itself, so values emitted after creation still
                // reach the composed UI. spacing is unwrapped to its raw dp number, e.g. 8.dp
                // becomes 8f.
                FullscreenAdWithState(
                    webView = webView,
                    delayMillis = progressDelaySec,
                    onClose = onClose,
                    onButtonRendered = onButtonRendered,
                    timeoutMillis = color,
                    contentFactory = contentFactory,
                    adConfig = adConfig,
                    spacing = spacing.value,
                    canClose = canClose
                )
            }
        }
}
