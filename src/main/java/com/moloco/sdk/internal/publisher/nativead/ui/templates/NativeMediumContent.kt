/*
 * Adds a main image to the base native ad content for the medium template and passes every other
 * asset and callback unchanged to the base constructor.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdContent.CallToAction
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdContent.ImageAsset
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdContent.RatingAsset
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdContent.TextAsset

/**
 * Only mainImage is declared as a property here; the other parameters are exposed through the base
 * class's properties.
 */
class NativeMediumContent(
    val mainImage: ImageAsset,
    title: TextAsset,
    description: TextAsset?,
    icon: ImageAsset,
    rating: RatingAsset?,
    cta: CallToAction,
    onImpression: (() -> Unit)?,
    onClick: (() -> Unit)?,
) : NativeAdContent(title, description, icon, rating, cta, onImpression, onClick)
