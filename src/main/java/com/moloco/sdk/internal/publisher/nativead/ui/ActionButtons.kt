/*
 * Builds the two call-to-action buttons for native ad layouts: a full-width rectangular
 * ActionButton and a fixed-size rounded CompactActionButton. Both forward to the private
 * StyledButton, which wraps a Material Button with the shared buttonBackground colour, white
 * content and shared padding, and draws the label through showText. The two variants differ only
 * in size, shape and text size.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.moloco.sdk.internal.buttonBackground

internal val buttonShape = RoundedCornerShape(3.dp)
private val buttonTextSize = 10.sp
private val rectangleShape = RectangleShape
/**
 * Despite its name, this 12sp size goes to the full-width ActionButton, while CompactActionButton
 * uses buttonTextSize (10sp).
 */
private val compactButtonTextSize = 12.sp
/**
 * With 10dp of padding on each side, a 94dp-wide compact button leaves 74dp for its label.
 */
private val buttonPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp)

@Composable
internal fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) = StyledButton(
    modifier = modifier
        .fillMaxWidth()
        .height(33.dp),
    shape = rectangleShape,
    textSize = compactButtonTextSize,
    text = text,
    onClick = onClick
)

@Composable
private fun StyledButton(
    modifier: Modifier = Modifier,
    shape: Shape,
    textSize: TextUnit,
    text: String,
    onClick: () -> Unit
) = Button(
    modifier = modifier,
    shape = shape,
    colors = ButtonDefaults.buttonColors(backgroundColor = buttonBackground, contentColor = Color.White),
    contentPadding = buttonPadding,
    onClick = onClick
) {
    // The label is limited to one line with medium weight, and no alignment is passed.
    showText(
        text = text,
        fontWeight = FontWeight.Medium,
        fontSize = textSize,
        maxLines = 1,
        textAlign = null
    )
}

@Composable
internal fun CompactActionButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) = StyledButton(
    modifier = modifier.size(width = 94.dp, height = 30.dp),
    shape = buttonShape,
    textSize = buttonTextSize,
    text = text,
    onClick = onClick
)
