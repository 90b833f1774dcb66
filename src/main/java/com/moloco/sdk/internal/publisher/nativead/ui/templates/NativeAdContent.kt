/*
 * Holds a native ad's title, optional description, icon, optional rating and call-to-action, plus
 * ad-level impression and click callbacks; the class is open so templates can add assets.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

/**
    * Base class holding the assets and callbacks of a native ad.
    */
open class NativeAdContent(
    val title: TextAsset,
    val description: TextAsset?,
    val icon: ImageAsset,
    val rating: RatingAsset?,
    val cta: CallToAction,
    val onImpression: (() -> Unit)?,
    val onClick: (() -> Unit)?,
) {
    class TextAsset(
        val text: String,
        val clickHandler: (() -> Unit)?
    )

    class ImageAsset(
        val uri: String,
        val clickHandler: (() -> Unit)?
    )

    /**
     * Unlike the other assets, the call-to-action always carries a non-null click callback.
     */
    class CallToAction(
        val text: String,
        val onClick: () -> Unit
    )

    class RatingAsset(
        val stars: Float,
        val clickHandler: (() -> Unit)?
    )
}
