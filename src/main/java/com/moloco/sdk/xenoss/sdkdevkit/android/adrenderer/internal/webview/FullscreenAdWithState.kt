/*
 * Renders FullscreenAd with a close permission that Compose can observe. The flow's current value
 * seeds a remembered state, and a launched effect copies each later emission into it.
 * contentFactory is called during composition to build the content lambda, and the other arguments
 * pass straight through.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContext
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.events.rendering.AppTrafficInfo
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun FullscreenAdWithState(
    webView: WebView,
    delayMillis: Int,
    onClose: () -> Unit,
    onButtonRendered: (AppTrafficInfo) -> Unit,
    timeoutMillis: Long,
    contentFactory: @Composable () -> (@Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (AppTrafficInfo) -> Unit) -> Unit),
    adConfig: AdContext?,
    spacing: Float,
    canClose: StateFlow<Boolean>,
) {
    // Remembered, so the flow is read here only on first composition.
    val canCloseState = remember { mutableStateOf(canClose.value) }

    // Keep the local state in sync with the flow
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection lasts until this leaves composition and stays on the first
        // flow passed in.
        canClose.collect { canCloseState.value = it }
    }
    FullscreenAd(
        webView = webView,
        delayMillis = delayMillis,
        canCloseState = canCloseState,
        onButtonRendered = onButtonRendered,
        onClose = onClose,
        timeoutMillis = timeoutMillis,
        contentLambda = contentFactory(),
        adConfig = adConfig,
        spacing = spacing
    )
}
