package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ActionContainer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdStates.AdState
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices.Buttons.ButtonState
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices.Buttons.ButtonState.ButtonType

/**
 * Animated CTA section.
 *
 * @param onAction: (ButtonState) -> Unit - Callback handed to the action container of the CTA button.
 * @param adState: State<AdState?> - State of the ad.
 * @param ctaLabel: String - Label of the call to action.
 * @param ctaUrl: String - URL of the call to action.
 * @param onSkipClick: () -> Unit - Function to execute when the skip button is clicked.
 */
@Suppress("LongParameterList")
@Composable
internal fun AnimatedVisibilityScope.AnimatedCtaSection(
    onAction: (ButtonState) -> Unit,
    adState: State<AdState?>,
    ctaLabel: String,
    ctaUrl: String,
    ctaColor: Long,
    onCtaClick: () -> Unit,
    onSkipClick: () -> Unit,
) {
    // adState.value is read during composition, so a state change recomposes and switches the
    // branch. Null or any state other than Ready or Finished draws nothing.
    when (adState.value) {
        is AdState.Ready -> {
            // Both branches use the CTA button type, so onAction sees the same type whichever
            // content is shown.
            ActionContainer(
                buttonType = ButtonType.CTA,
                onAction = onAction,
            ) {
                // Ready shows NativeAdPresenter2, and Finished shows
                // MraidFullscreenContentControllerImpl. Both get identical arguments.
                NativeAdPresenter2(
                    ctaLabel = ctaLabel,
                    ctaUrl = ctaUrl,
                    ctaColor = ctaColor,
                    onCtaClick = onCtaClick,
                    onSkipClick = onSkipClick,
                )
            }
        }

        is AdState.Finished -> {
            ActionContainer(
                buttonType = ButtonType.CTA,
                onAction = onAction,
            ) {
                MraidFullscreenContentControllerImpl(
                    ctaLabel = ctaLabel,
                    ctaUrl = ctaUrl,
                    ctaColor = ctaColor,
                    onCtaClick = onCtaClick,
                    onSkipClick = onSkipClick,
                )
            }
        }

        else -> Unit
    }
}
