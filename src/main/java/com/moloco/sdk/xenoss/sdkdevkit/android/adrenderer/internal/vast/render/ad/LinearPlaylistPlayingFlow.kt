/*
 * Mirrors the playing state of the latest item from itemStateFlow into playingState, and writes
 * null for null or non-linear items.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearRenderer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

/** Object that collects the playing state of the current linear ad. */
internal class LinearPlaylistPlayingFlow(
    private val itemStateFlow: Flow<BannerAdProvider?>,
    private val playingState: MutableStateFlow<Boolean?>,
) {
    /**
     * collectLatest cancels the previous item's batteryCard collection when a new item arrives, so
     * a replaced ad cannot overwrite the state.
     */
    suspend fun collect() {
        itemStateFlow.collectLatest { item ->
            if (item !is BannerAdProvider.Linear) {
                playingState.value = null
                return@collectLatest
            }
            // The cast throws ClassCastException unless the Linear item holds a LinearRenderer.
            val renderer = item.renderer as LinearRenderer
            renderer.batteryCard.collect { isPlaying ->
                playingState.value = isPlaying
            }
        }
    }
}
