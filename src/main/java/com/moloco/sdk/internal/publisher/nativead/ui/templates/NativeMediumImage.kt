/*
 * Fills NativeMedium's content slot with the ad's main image, loaded by Coil's AsyncImage and
 * cropped to fill its bounds.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.moloco.sdk.internal.publisher.nativead.ui.ifClickable

@Composable
fun NativeMediumImage(
    modifier: Modifier = Modifier,
    data: NativeMediumContent,
) {
    NativeMedium(
        modifier = modifier,
        data = data
    ) {
        // weight(1f) takes the space that NativeMedium's other children leave free, and
        // ContentScale.Crop keeps the aspect ratio by trimming whatever overflows.
        AsyncImage(
            model = data.mainImage.uri,
            contentDescription = "main image",
            modifier = Modifier
                .padding(all = ContentPadding)
                .weight(1f)
                .fillMaxWidth()
                .ifClickable(data.mainImage.clickHandler),
            contentScale = ContentScale.Crop,
        )
    }
}
