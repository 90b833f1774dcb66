/*
 * Attaches click handling to a modifier only when a handler is given; null leaves it unchanged.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

fun Modifier.ifClickable(onClick: (() -> Unit)?): Modifier {
    return if (onClick != null) {
        this.clickable(onClick = onClick)
    } else {
        this
    }
}
