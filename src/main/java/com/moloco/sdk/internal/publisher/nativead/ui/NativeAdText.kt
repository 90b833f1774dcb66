/*
 * Provides preset text styles for native ad parts. Each one forwards to showText with a fixed
 * color, weight and font size. Caption, body, title and emphasized text pass on an optional click
 * handler. The sponsored label reads its string from resources and passes no handler.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import fileexplorer.filemanager.ds.R

private val regularWeight = FontWeight.Normal
private val mediumWeight = FontWeight.Medium
/**
 * This gray is shared by the four content styles, while the sponsored label uses its own gray.
 */
private val textColor = Color(0xFF505050)

@Composable
internal fun captionText(modifier: Modifier = Modifier, text: String, onClick: (() -> Unit)?) {
    showText(modifier, text, textColor, fontWeight = mediumWeight, fontSize = 10.sp, onClick = onClick)
}

@Composable
internal fun bodyText(modifier: Modifier = Modifier, text: String, onClick: (() -> Unit)?) {
    showText(modifier, text, textColor, fontWeight = regularWeight, fontSize = 12.sp, onClick = onClick)
}

@Composable
internal fun titleText(modifier: Modifier = Modifier, text: String, onClick: (() -> Unit)?) {
    showText(modifier, text, textColor, fontWeight = regularWeight, fontSize = 15.sp, onClick = onClick)
}

/**
 * It has the same 12sp size as bodyText and differs only in its medium weight.
 */
@Composable
internal fun emphasizedText(modifier: Modifier = Modifier, text: String, onClick: (() -> Unit)?) {
    showText(modifier, text, textColor, fontWeight = mediumWeight, fontSize = 12.sp, onClick = onClick)
}

@Composable
internal fun sponsoredLabel(modifier: Modifier = Modifier) {
    showText(modifier, stringResource(R.string.moloco_sponsored), Color(0xFF969696), fontWeight = mediumWeight, fontSize = 8.sp, onClick = null)
}
