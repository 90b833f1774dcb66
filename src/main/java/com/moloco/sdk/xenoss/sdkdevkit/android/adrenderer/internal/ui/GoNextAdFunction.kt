/*
 * No-argument function value that asks the wrapped VastAdRenderer to advance to the next ad part
 * or dismiss the ad.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer

internal class GoNextAdFunction(private val adRenderer: VastAdRenderer) : () -> Unit {
    override fun invoke() {
        adRenderer.goNextAdPartOrDismissAd()
    }
}
