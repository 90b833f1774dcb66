/*
 * Turns the receiver's closeFullscreenAdRepresentation call into a no-argument function that runs
 * each time it is invoked.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

internal class CloseFullscreenAdReference(private val receiver: DebugFlags): () -> Unit {
    override fun invoke() = receiver.closeFullscreenAdRepresentation()
}
