/*
 * Wraps an AdView2 as a no-argument function that destroys it when invoked.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

private class DestroyFunction(private val receiver: AdView2) : () -> Unit {
    override fun invoke() = receiver.destroy()
}
