/*
 * Wraps onClose as a callable that runs it only while canClose currently reads true.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import kotlinx.coroutines.flow.StateFlow

internal class CloseButtonClickHandler(
    private val canClose: StateFlow<Boolean>,
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (canClose.value) onClose()
    }
}
