/*
 * Builds a privacy icon from a VastPrivacyIconImpl's icon resource and publishes it to that
 * object's privacyIconState; any exception instead destroys the partly built icon and the owner.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.RenderError

internal class PrivacyIconLoadJob(
    private val impl: VastPrivacyIconImpl,
    private val context: Context,
    private val xPosition: Int?,
    private val yPosition: Int?,
) {
    suspend fun run() {
        // Declared before the try so the catch can destroy an icon built before a failure.
        var result: PrivacyIcon? = null
        try {
            val iconResource = impl.icon

            if (iconResource != null) {
                result = createPrivacyIcon(
                    iconResource = iconResource,
                    context = context,
                    coreServices = impl.coreServices,
                    solneNiaEnvironment = impl.solneNiaEnvironment,
                    xPosition = xPosition ?: 0,
                    yPosition = yPosition ?: 0,
                    onClick = { /* no-op */ },
                    onErrorOccurred = IgnoreErrorHandler,
                )
            }
            // Also runs when no resource exists, publishing null.
            impl.privacyIconState.value = result
        } catch (e: Exception) {
            result?.destroy()
            impl.destroy()
        }
    }

    /**
     * Drops every RenderError reported while the icon renders.
     */
    private object IgnoreErrorHandler : (RenderError) -> Unit {
        override fun invoke(error: RenderError) = Unit
    }
}
