package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdContext

/**
 * Embed WebView into Compose UI.
 *
 * @param webView WebView instance to attach into Compose UI
 * @param modifier properties to apply for modifying Compose View behavior (optional)
 * @param adContext if set, its content is composed after the WebView (optional)
 */
@Composable
internal fun embedWebView(webView: WebView, modifier: Modifier = Modifier, adContext: AdContext? = null) {
    // The same webView must not already have a parent when the factory runs, or addView throws.
    AndroidView(
        factory = { context ->
            FrameLayout(context).apply {
                // Transparent background
                webView.setBackgroundColor(0)
                webView.visibility = View.VISIBLE
                // MATCH_PARENT makes the WebView fill the FrameLayout, which takes its size from
                // modifier.
                addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        },
        modifier = modifier
    )
    if (adContext !== null) {
        adContext.Content {}
    }
    // Keyed on webView: passing a different instance disposes the old effect and starts a new one.
    DisposableEffect(webView) {
        BreakInCapture(webView)
    }
}
