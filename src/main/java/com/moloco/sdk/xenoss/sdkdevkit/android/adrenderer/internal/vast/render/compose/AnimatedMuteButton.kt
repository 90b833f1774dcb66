package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.IconButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.SavedButtonPositionListener
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices.Buttons.ButtonState
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices.Buttons.ButtonState.ButtonType

/**
 * Displays a mute/unmute button with animation.
 *
 * @param muted: Boolean - whether the audio is muted.
 * @param mutedIcon: Painter - the icon to show when muted.
 * @param unmutedIcon: Painter - the icon to show when unmuted.
 * @param buttonState: MutableState<ButtonState> - the state of the button.
 * @param onStateChange: (ButtonState, ButtonType) -> Unit - callback when the button state changes.
 * @param onMuteToggle: (Boolean) -> Unit - callback when the mute state is toggled.
 *
 */
@Suppress("LongParameterList")
@Composable
internal fun AnimatedVisibilityScope.AnimatedMuteButton(
    muted: Boolean,
    mutedIcon: Painter,
    unmutedIcon: Painter,
    buttonState: MutableState<ButtonState>,
    onStateChange: (ButtonState, ButtonType) -> Unit,
    onMuteToggle: (Boolean) -> Unit,
    onClick: () -> Unit,
    enabled: Boolean,
    backgroundColor: Long,
    borderColor: Long,
    contentColor: Long,
    shape: Shape,
    iconTint: Long,
) {
    // Select the icon based on the mute state
    val icon = if (muted) mutedIcon else unmutedIcon

    // Reading through the delegate during composition means a new ButtonState recomposes this
    // function, so the listener built below always gets the latest value.
    val currentButtonState by buttonState

    // save the position of the button when moved or resized
    val onGloballyPositioned = remember(buttonState, onStateChange, muted) {
        // This action is rebuilt only when buttonState, onStateChange or muted changes. The muted
        // key keeps the reported state in step with the shown icon.
        UpdateButtonStateAction(
            onStateChange = onStateChange,
            muted = muted,
            buttonState = buttonState,
        )
    }
    // Not remembered: the listener takes currentButtonState, which changes on each state update,
    // so it is recreated every composition.
    val modifier = Modifier.onGloballyPositioned(
        SavedButtonPositionListener(
            currentButtonState = currentButtonState,
            onActionPerform = onGloballyPositioned,
        ),
    )
    // The keys list every value the listener captures. Dropping one, such as muted, would leave
    // the remembered listener holding the value from before a toggle.
    val onClickAction = remember(
        onMuteToggle, muted, buttonState, onStateChange, onClick,
    ) {
        PositiveButtonClickListener(
            onMuteToggle = onMuteToggle,
            muted = muted,
            onStateChange = onStateChange,
            onClick = onClick,
            buttonState = buttonState,
        )
    }

    // The content description stays "mute/unmute" in both states. Only the painter changes with
    // muted.
    IconButton(
        painter = icon,
        onClick = onClickAction,
        modifier = modifier,
        contentDescription = "mute/unmute",
        enabled = enabled,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        contentColor = contentColor,
        shape = shape,
        iconTint = iconTint,
    )
}
