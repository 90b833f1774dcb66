/*
 * Callable that reads canClose at each call and runs onClose only when it is true.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import kotlinx.coroutines.flow.StateFlow

internal class CloseIfAllowed(
    private val canClose: StateFlow<Boolean>,
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (canClose.value) onClose()
    }
}
