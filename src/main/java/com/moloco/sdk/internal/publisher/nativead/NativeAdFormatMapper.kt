/*
 * Maps a native ad's ORTB request requirements to an ad format type, with the three requirement
 * values from NativeAdRequirementsHolder as keys.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

@JvmField
val formatsByRequirements: Map<NativeAdOrtbRequestRequirements.Requirements, AdFormatType> = mapOf(
    Pair(NativeAdRequirementsHolder.smallImageRequirements.value, AdFormatType.NATIVE_SMALL_IMAGE),
    Pair(NativeAdRequirementsHolder.mediumImageRequirements.value, AdFormatType.NATIVE_MEDIUM_IMAGE),
    Pair(NativeAdRequirementsHolder.mediumVideoRequirements.value, AdFormatType.NATIVE_MEDIUM_VIDEO),
)

fun getAdFormatType(requirements: NativeAdOrtbRequestRequirements.Requirements): AdFormatType {
    // Requirements that equal none of the three keys fall back to NATIVE_MEDIUM_IMAGE.
    return formatsByRequirements[requirements] ?: AdFormatType.NATIVE_MEDIUM_IMAGE
}
