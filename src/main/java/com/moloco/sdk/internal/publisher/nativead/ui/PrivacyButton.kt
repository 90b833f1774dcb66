/*
 * Draws the privacy icon at a fixed 20dp size and hands the click handler to ifClickable.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
internal fun PrivacyButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // An unspecified tint leaves the drawable's own colors as they are instead of tinting it with
    // the content color.
    Icon(
        painter = painterResource(id = com.ironsource.sdk.mediation.R.drawable.moloco_privacy),
        contentDescription = "privacy",
        modifier = modifier
            .size(20.dp)
            .ifClickable(onClick),
        tint = Color.Unspecified
    )
}
