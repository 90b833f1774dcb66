package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ActionContainer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices.Buttons.ButtonState
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices.Buttons.ButtonState.ButtonType

/**
 * Animated replay button.
 *
 * @param onAction: (ButtonState) -> Unit - Callback handed to the action container of the replay button.
 * @param painter: Painter - Button icon.
 * @param onSkipClick: () -> Unit - Second click callback passed to the button content.
 */
@Suppress("LongParameterList")
@Composable
internal fun AnimatedVisibilityScope.AnimatedReplayButton(
    onAction: (ButtonState) -> Unit,
    painter: Painter,
    onReplayClick: () -> Unit,
    onSkipClick: () -> Unit,
    enabled: Boolean,
    backgroundColor: Long,
    borderColor: Long,
    contentColor: Long,
    shape: Shape,
    iconTint: Long,
) {
    // The container is tagged REPLAY and owns the onAction callback. The content below never
    // receives onAction.
    ActionContainer(
        buttonType = ButtonType.REPLAY,
        onAction = onAction,
    ) {
        // onSkipClick is passed through beside onReplayClick, along with enabled and every color
        // and shape value, unchanged.
        ReplayButtonContent(
            painter = painter,
            onReplayClick = onReplayClick,
            onSkipClick = onSkipClick,
            enabled = enabled,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            contentColor = contentColor,
            shape = shape,
            iconTint = iconTint,
        )
    }
}
