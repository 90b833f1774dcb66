/*
 * Lays out a native ad with a large icon on the left and a text column on the right, inside an
 * ImpressionContainer that receives the ad's impression and click callbacks. The column stacks the
 * title above a row that holds an optional description and optional rating, with a compact
 * call-to-action button at the row's end. The container hands back a hasDescription flag that the
 * content uses to drop the top padding to zero.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.CompactActionButton
import com.moloco.sdk.internal.publisher.nativead.ui.LargeAdIcon
import com.moloco.sdk.internal.publisher.nativead.ui.RatingStars
import com.moloco.sdk.internal.publisher.nativead.ui.emphasizedText
import com.moloco.sdk.internal.publisher.nativead.ui.titleText

/**
 * Used as the bottom padding in all cases, and as the top padding only when there is no
 * description.
 */
private val edgePadding = 18.dp

/**
 * Gap between the icon and the text column, and between the description/rating column and the
 * button.
 */
private val contentSpacing = 10.dp

@Composable
fun NativeIconTemplate(
    modifier: Modifier = Modifier,
    data: NativeAdContent,
) {
    // hasDescription is true whenever data.description is non-null, even if its text is empty.
    ImpressionContainer(
        modifier = modifier,
        hasDescription = (data.description != null),
        trackImpression = data.onImpression,
        trackClick = data.onClick
    ) { hasDescription ->

        val mainModifier = Modifier
            .padding(
                start = ContentPadding,
                top = if (hasDescription) 0.dp else edgePadding,
                end = ContentPadding,
                bottom = edgePadding
            )

        Row(
            modifier = mainModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has its own click handler, separate from the title, description and rating
            // handlers.
            LargeAdIcon(imageUri = data.icon.uri, onClick = data.icon.clickHandler)
            Column(
                modifier = Modifier
                    .padding(start = contentSpacing),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                titleText(
                    text = data.title.text,
                    onClick = data.title.clickHandler
                )

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives this column all the row width left after the button, so the
                    // button stays at the row's end at its own width.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Description and rating are each skipped when null, so this column can
                        // end up empty, leaving the button alone in the row.
                        data.description?.let {
                            emphasizedText(
                                text = it.text,
                                onClick = it.clickHandler
                            )
                        }
                        data.rating?.let {
                            // toInt drops any fractional part of stars, so 4.7 would show as 4 of
                            // 5 stars.
                            RatingStars(
                                stars = it.stars.toInt(),
                                maxStars = 5,
                                clickHandler = it.clickHandler
                            )
                        }
                    }
                    CompactActionButton(
                        modifier = Modifier.padding(start = contentSpacing),
                        text = data.cta.text,
                        onClick = data.cta.onClick
                    )
                }
            }
        }
    }
}
