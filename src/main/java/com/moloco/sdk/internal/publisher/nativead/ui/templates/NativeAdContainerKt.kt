/*
 * Lays out a shared native ad template inside ImpressionContainer, which receives the ad's
 * impression and click callbacks plus whether a description exists, and hands back a `sponsored`
 * flag. Under that container, a header row shows the icon beside a text column of title, optional
 * description and optional rating. The caller's content comes next, and the call-to-action button
 * always comes last.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.ActionButton
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeRating
import com.moloco.sdk.internal.publisher.nativead.ui.SmallAdIcon
import com.moloco.sdk.internal.publisher.nativead.ui.bodyText
import com.moloco.sdk.internal.publisher.nativead.ui.captionText

// Standard padding for native content.
val ContentPadding = 19.dp

/**
 * Shared native container.
 */
@Composable
fun NativeContainer(
    modifier: Modifier = Modifier,
    data: NativeAdContent,
    content: @Composable ColumnScope.() -> Unit,
) = ImpressionContainer(modifier, data.description != null, data.onImpression, data.onClick) { sponsored ->
    // The row gets top padding only when `sponsored` is false.
    val topPadding = if (sponsored) 0.dp else 16.dp
    // Side padding always uses ContentPadding (19.dp), and the top padding comes from the
    // sponsored flag: when sponsored is false the row starts 16.dp below the container's top edge,
    // and when it is true it starts at 0.dp.
    Row(
        modifier = Modifier
            .padding(
                start = ContentPadding,
                top = topPadding,
                end = ContentPadding,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon sits first in the row and is centred vertically against the text column.
        SmallAdIcon(imageUri = data.icon.uri, onClick = data.icon.clickHandler)
        Column(
            modifier = Modifier.padding(
                // Spacing between the icon and the text column.
                start = 8.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            bodyText(text = data.title.text, onClick = data.title.clickHandler)
            // The description is drawn only when non-null, the same check that sets
            // ImpressionContainer's second argument.
            data.description?.let { text -> captionText(text = text.text, onClick = text.clickHandler) }
            // The rating row is skipped when the rating is null, and ratingCount is always passed
            // as 5 whatever the asset holds.
            data.rating?.let { rating ->
                NativeRating(
                    rating = rating.stars.toInt(),
                    ratingCount = 5,
                    clickHandler = rating.clickHandler,
                )
            }
        }
    }
    // Caller content runs in the container's ColumnScope, between the header row and the button.
    content()
    // The button takes its text and click handler from the cta asset.
    ActionButton(text = data.cta.text, onClick = data.cta.onClick)
}
