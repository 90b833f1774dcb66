/*
 * Wraps a VastAdRenderer as a plain function value, so code that expects a button callback
 * forwards each rendered button to the renderer's onButtonRendered.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

internal class ButtonRenderedFunction(private val adRenderer: VastAdRenderer) : (CustomUserEventBuilderService.UserInteraction.Button) -> Unit {
    override fun invoke(button: CustomUserEventBuilderService.UserInteraction.Button) {
        adRenderer.onButtonRendered(button)
    }
}
