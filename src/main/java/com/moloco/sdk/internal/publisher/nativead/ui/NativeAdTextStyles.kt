/*
 * Renders one piece of native-ad text in the Inter font with zero letter spacing and ellipsis
 * truncation, letting callers set color, weight, size and line count and pass an optional click
 * handler to ifClickable.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * A top-level val is built once and shared by every call, so the font family is not recreated on
 * each recomposition.
 */
private val interFamily = FontFamily(Font(fileexplorer.filemanager.ds.R.font.inter_regular))

@Composable
internal fun NativeAdNavigateText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    maxLines: Int = 1,
    fontWeight: FontWeight? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    onClick: (() -> Unit)?
) {
    // Text longer than maxLines (one by default) ends in an ellipsis, and unspecified color and
    // size fall back to Text's own defaults.
    Text(
        text = text,
        modifier = modifier.ifClickable(onClick),
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = interFamily,
        letterSpacing = 0.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines
    )
}
