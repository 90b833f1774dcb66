/*
 * Sealed set of three rendering states (hidden, painter badge and timed), so a when over
 * RenderState needs exactly these branches.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter

/**
 * Represents the rendering state of a UI component.
 */
internal sealed class RenderState {
    class HiddenState : RenderState()

    /**
     * The text is nullable, and both colors are stored as raw Long values.
     */
    class PainterBadgeState(
        val painter: Painter,
        val text: String?,
        val textColor: Long,
        val backgroundShape: Shape,
        val backgroundColor: Long,
    ) : RenderState()

    class TimedState(
        val size: Int,
        val enabled: Boolean,
    ) : RenderState()
}
