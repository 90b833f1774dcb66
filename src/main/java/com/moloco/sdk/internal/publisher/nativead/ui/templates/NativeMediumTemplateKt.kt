package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.moloco.sdk.internal.publisher.nativead.ui.ifClickable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastAdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastAdRenderer

/**
 * Native Medium template.
 * This template is designed to be used with a media asset, such as a video.
 *
 * @param modifier The modifier to be applied to the template.
 * @param data The data for the native ad.
 * @param viewVisibilityTracker Tracks the visibility of the rendered media.
 */
@Composable
fun NativeMediumVideo(
    modifier: Modifier = Modifier,
    data: NativeAdWithVastContent,
    viewVisibilityTracker: ViewVisibilityTracker,
) {
    NativeMedium(
        modifier = modifier,
        data = data,
    ) {
        // Padding comes first so the inset sits inside the weighted slot. weight(1f, true) comes
        // from the lambda's receiver scope and gives the media all the space the other elements
        // leave, which fillMaxSize then fills.
        val mediaComposeModifier = Modifier
            .padding(horizontal = ContentPadding)
            .weight(1f, true)
            .fillMaxSize()
            .ifClickable(data.vastContent.viewProvider)
        // One viewProvider receives errors, resumes and closes alike, so that one object must
        // handle all three.
        VastAdRenderer.renderAd(
            vastAd = data.vastContent.vastAdViewModel,
            modifier = mediaComposeModifier,
            backgroundColor = Color.White,
            vastAdCallbacks = VastAdCallbacks(
                errorListener = data.vastContent.viewProvider,
                resumeListener = data.vastContent.viewProvider,
                closeListener = data.vastContent.viewProvider,
            ),
            viewVisibilityTracker = viewVisibilityTracker
        )
    }
}
