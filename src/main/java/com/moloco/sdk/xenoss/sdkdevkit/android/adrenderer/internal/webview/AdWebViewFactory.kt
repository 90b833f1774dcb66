/*
 * Serves as a Context-to-View function that builds the ad view through an injected factory. Each
 * call creates a fresh close handler from the shared visibility flow and the retry callback. It
 * then passes that handler, the stored web view, mode, flow, event callback and config to the
 * factory.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContext
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices
import kotlinx.coroutines.flow.MutableStateFlow

internal class AdWebViewFactory(
    private val viewFactory: (
        Context,
        WebView,
        Int,
        MutableStateFlow<Boolean>,
        (CoreServices.UserInteraction.Event) -> Unit,
        () -> Unit,
        AdContext,
        Dp,
    ) -> View,
    private val hostWebView: WebView,
    private val contentMode: Int,
    private val isVisible: MutableStateFlow<Boolean>,
    private val onEvent: (CoreServices.UserInteraction.Event) -> Unit,
    private val config: AdContext,
    private val onRetry: () -> Unit,
) : (Context) -> View {
    override fun invoke(context: Context): View {
        val onCloseCallback = CloseButtonClickHandler(isVisible, onRetry)
        return viewFactory(
            context,
            hostWebView,
            contentMode,
            isVisible,
            onEvent,
            onCloseCallback,
            config,
            AdWebViewDefaults.buttonSize.dp
        )
    }
}
