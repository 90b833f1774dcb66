/*
 * Draws an ad icon in two fixed sizes: SmallAdIcon is 42dp with 5dp corners, and LargeAdIcon is
 * 64dp with 7dp corners. Both forward to the private AdIcon, which clips the caller's modifier to
 * the shape and passes onClick to ifClickable. It then hands the URI, the label "ad icon" and crop
 * scaling to nvJULBLc.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import vVXCaTkx.nvJULBLc

internal val largeCornerShape = RoundedCornerShape(7.dp)
internal val smallCornerShape = RoundedCornerShape(5.dp)

/**
 * onClick may be null, and clipping comes before ifClickable in the modifier chain.
 */
@Composable
private fun AdIcon(
    modifier: Modifier = Modifier,
    imageUri: String,
    shape: RoundedCornerShape,
    onClick: (() -> Unit)?
) = nvJULBLc(
    imageUri,
    "ad icon",
    modifier
        .clip(shape)
        .ifClickable(onClick),
    contentScale = ContentScale.Crop
)

@Composable
internal fun SmallAdIcon(
    modifier: Modifier = Modifier,
    imageUri: String,
    onClick: (() -> Unit)?
) = AdIcon(
    modifier = modifier.size(42.dp),
    imageUri = imageUri,
    shape = smallCornerShape,
    onClick = onClick
)

@Composable
internal fun LargeAdIcon(
    modifier: Modifier = Modifier,
    imageUri: String,
    onClick: (() -> Unit)?
) = AdIcon(
    modifier = modifier.size(64.dp),
    imageUri = imageUri,
    shape = largeCornerShape,
    onClick = onClick
)
