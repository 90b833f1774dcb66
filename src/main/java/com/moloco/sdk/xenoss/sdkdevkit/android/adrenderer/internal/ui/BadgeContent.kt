/*
 * Returns a composable BoxScope lambda that draws an AD_BADGE Badge wrapping a TextBadgeContainer.
 * The rendered-button callback is supplied only when that lambda is invoked.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

/**
 * modifier, label and onClick are captured here and passed unchanged to TextBadgeContainer.
 */
internal fun BadgeContent(
    modifier: Modifier = Modifier,
    label: String,
    onClick: (String) -> Unit,
): @Composable BoxScope.((CustomUserEventBuilderService.UserInteraction.Button) -> Unit) -> Unit = { onButtonRendered ->
    Badge(
        type = CustomUserEventBuilderService.UserInteraction.Button.ButtonType.AD_BADGE,
        onButtonRendered = onButtonRendered,
        containerBuilder = {
            TextBadgeContainer(
                modifier = modifier,
                label = label,
                onClick = onClick,
            )
        },
    )
}
