/*
 * Holds what is needed to show a web view ad full screen and renders it through the Composable
 * Content method. Content wraps FullscreenAdWithState in AppTheme and passes each constructor
 * value to it, doing no other work of its own.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContext
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AppTheme
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices
import kotlinx.coroutines.flow.MutableStateFlow

internal class AdWebViewContent(
    val webView: WebView,
    val contentId: Int,
    val contentBuilder: (CoreServices.UserInteraction.Event) -> Unit,

    val onDismiss: () -> Unit,
    val timeoutMillis: Long,
    val contentFunction: @Composable () -> @Composable BoxScope.(
        Int,
        Boolean,
        Boolean,
        () -> Unit,
        (CoreServices.UserInteraction.Event) -> Unit,
    ) -> Unit,
    val adConfig: AdContext,
    val cornerRadius: Float,
    val visibilityState: MutableStateFlow<Boolean>,
) {
    @Composable
    fun Content() {
        AppTheme {
            // Some values take a different name on the way: contentId is passed as delayMillis,
            // visibilityState as canClose, and cornerRadius as spacing, so a change on either side
            // needs both checked.
            FullscreenAdWithState(
                webView = webView,
                delayMillis = contentId,
                onButtonRendered = contentBuilder,
                onClose = onDismiss,
                timeoutMillis = timeoutMillis,
                contentFactory = contentFunction,
                canClose = visibilityState,
                spacing = cornerRadius,
                adConfig = adConfig
            )
        }
    }
}
