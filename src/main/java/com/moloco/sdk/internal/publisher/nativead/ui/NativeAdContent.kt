/*
 * Draws a white tap-to-toggle icon in the top-start corner of a Box. It cross-fades between two
 * drawables when the Boolean changes. The caller holds that Boolean and must flip it to swap the
 * icon.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fileexplorer.filemanager.ds.R

/**
 * Being a BoxScope extension lambda lets it call align, so it can only be invoked inside a Box.
 * The first argument picks the drawable and the second is the tap handler.
 */
internal val contentComposable: @Composable BoxScope.(Boolean, () -> Unit) -> Unit = { isVideo, onToggle ->
    Crossfade(
        targetState = isVideo,
        modifier =
        Modifier
            .align(Alignment.TopStart)
            .padding(4.dp)
    ) { isVideoAd ->
        if (isVideoAd) {
            // Padding comes after size and clickable, so the whole 24dp square responds to taps
            // while the icon is drawn at 16dp inside it.
            Icon(
                painter = painterResource(id = R.drawable.ic_volume_off),
                contentDescription = "Volume on",
                tint = Color.White,
                modifier =
                Modifier
                    .size(24.dp)
                    .clickable(onClick = onToggle)
                    .padding(4.dp)
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.ic_volume_on),
                contentDescription = "Volume off",
                tint = Color.White,
                modifier =
                Modifier
                    .size(24.dp)
                    .clickable(onClick = onToggle)
                    .padding(4.dp)
            )
        }
    }
}
